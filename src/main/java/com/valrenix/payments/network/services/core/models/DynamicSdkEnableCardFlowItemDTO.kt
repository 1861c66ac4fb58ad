/*
 * Gson model for the card-flow flags in the settings JSON; each flag is nullable, so a missing key
 * stays null.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class DynamicSdkEnableCardFlowItemDTO(
    @SerializedName("step_by_step_flow")
    private val stepByStepFlow: Boolean? = null,
    @SerializedName("one_step_flow")
    private val oneStepFlow: Boolean? = null,
    @SerializedName("enrolled")
    private val enrolled: Boolean? = null
)
