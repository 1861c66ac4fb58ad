/*
 * Holds one passenger category's total price with an optional breakdown, which nests back into
 * PricesBreakdownResponse and defaults to null.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PricesPassengersResponse(
    @Json(name = "category") val category: PassengerCategory,
    @Json(name = "total") val total: Double,
    @Json(name = "breakdown") val breakdown: PricesBreakdownResponse? = null
)
