/*
 * Gson model for the settings JSON: one APM flag and a nested card-flow object, each null when its
 * key is absent.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class DynamicSdkSettingsItemDTO(
    @SerializedName("enable_apm_flow")
    private val enableApmFlow: Boolean? = null,
    @SerializedName("enable_card_flow")
    private val enableCardFlow: DynamicSdkEnableCardFlowItemDTO? = null
)
