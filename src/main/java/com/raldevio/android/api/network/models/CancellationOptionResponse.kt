/*
 * Describes a cancellation option from the server: an id, the allowed refund credit types and the
 * affected items, both lists defaulting to empty when absent, plus optional penalty and
 * refundable-amount prices.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationOptionResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "credit_types")
    val creditTypes: List<RefundCreditType> = emptyList(),

    @Json(name = "items")
    val items: List<CancellationItem> = emptyList(),

    @Json(name = "cancellation_penalties")
    val cancellationPenalties: PurchasePriceResponse? = null,

    @Json(name = "refundable_amount")
    val refundedAmount: PurchasePriceResponse? = null
)
