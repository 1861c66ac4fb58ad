/*
 * Installment plan from a response: a string id, an Int installment count and a Long amount, all
 * required.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallmentPlanResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "installments")
    val installments: Int,

    @Json(name = "amount")
    val amount: Long
)
