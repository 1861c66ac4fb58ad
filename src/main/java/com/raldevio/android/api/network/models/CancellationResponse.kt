/*
 * Describes a cancellation result. Every property is nullable and defaults to null, so the
 * generated adapter can build it from a response that lacks any key. Some JSON names differ from
 * the property names, for example state for cancellationState.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationResponse(

    @Json(name = "state")
    val cancellationState: CancellationState? = null,

    @Json(name = "refunded_amount")
    val refundedAmount: PurchasePriceResponse? = null,

    @Json(name = "credited_amount")
    val creditedAmount: PurchasePriceResponse? = null,

    @Json(name = "cancellation_penalties")
    val cancellationPenalties: PurchasePriceResponse? = null,

    @Json(name = "cancellation_voucher_references")
    val voucherReferences: List<VoucherReferencesResponse>? = null,

    @Json(name = "credit_type")
    val creditType: RefundCreditType? = null
)
