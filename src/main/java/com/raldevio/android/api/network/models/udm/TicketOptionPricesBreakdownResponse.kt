/*
 * Models a ticket option's four JSON price components, all required doubles with no defaults.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketOptionPricesBreakdownResponse(
    @Json(name = "base") val base: Double,
    @Json(name = "taxes") val taxes: Double,
    @Json(name = "supplier_fees") val supplierFees: Double,
    @Json(name = "raldevio_fees") val raldevioFees: Double
)
