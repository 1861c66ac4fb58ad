/*
 * Holds a ticket option's price as read from JSON: a required total and breakdown, plus an
 * optional supplier commission that defaults to null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketOptionPriceResponse(
    @Json(name = "total") val total: Double,
    @Json(name = "breakdown") val breakdown: TicketOptionPricesBreakdownResponse,
    @Json(name = "supplier_commission") val supplierCommission: SimplePriceResponse? = null
)
