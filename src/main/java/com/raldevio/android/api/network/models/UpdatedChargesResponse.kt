/*
 * Charge breakdown from the server: a currency string, several long amounts, a nested fees object
 * and a list of billed totals.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only redeemedCredits has a default, so it is the single property that can be left out of the
 * payload without an error.
 */
@JsonClass(generateAdapter = true)
data class UpdatedChargesResponse(
        @Json(name = "currency")
        val currency: String,
        @Json(name = "total")
        val total: Long,
        @Json(name = "amount")
        val amount: Long,
        @Json(name = "subtotal")
        val subtotal: Long,
        @Json(name = "fees")
        val fees: UpdatedChargesFeesResponse,
        @Json(name = "taxes")
        val taxes: Long,
        @Json(name = "redeemed_credits")
        val redeemedCredits: Long = 0,
        @Json(name = "billed_totals")
        val billedTotals: List<SimplePriceResponse>
)
