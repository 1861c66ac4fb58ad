/*
 * Gson model carrying one optional benefit type string; it is not Parcelable.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class TicketInfoDTO(
    @SerializedName("benefit_type")
    val benefitType: String? = null
)
