/*
 * Holds a price split into base, taxes, supplier fees and raldevio fees, with an optional
 * per-passenger list that defaults to null when absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PricesBreakdownResponse(
    @Json(name = "base") val base: Double,
    @Json(name = "taxes") val taxes: Double,
    @Json(name = "supplier_fees") val supplierFees: Double,
    @Json(name = "raldevio_fees") val raldevioFees: Double,
    @Json(name = "passengers") val passengers: List<PricesPassengersResponse>? = null
)
