/*
 * Gson-mapped holder for one optional enable_deleted flag, null by default.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class PaymentMethodListDTO(
    @SerializedName("enable_deleted") val enableDeleted: Boolean? = null
)
