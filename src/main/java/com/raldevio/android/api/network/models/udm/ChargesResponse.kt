/*
 * Holds the charge summary read from JSON: currency, total, subtotal, taxes, fees, the charged
 * items and the billed totals, each bound to its snake_case key by @Json.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargesResponse(
    @Json(name = "currency") val currency: String,
    @Json(name = "total") val total: Double,
    @Json(name = "subtotal") val subTotal: Double,
    @Json(name = "fees") val fees: ChargesFeesResponse,
    @Json(name = "taxes") val taxes: Double,
    @Json(name = "items") val items: List<ChargesItemResponse>,
    @Json(name = "billed_totals") val billedTotals: List<SimplePriceResponse>,
    @Json(name = "tax_breakdown") val taxBreakdown: TaxBreakdownResponse? = null
)
