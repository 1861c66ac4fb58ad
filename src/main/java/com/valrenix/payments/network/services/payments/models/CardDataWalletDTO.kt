/*
 * Gson-mapped card summary of type, lfd and brand, with every field optional.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class CardDataWalletDTO(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("lfd")
    val lfd: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
)
