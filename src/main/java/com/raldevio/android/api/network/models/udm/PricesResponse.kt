/*
 * Holds a total price in a currency plus an optional breakdown, which defaults to null when the
 * JSON omits it.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PricesResponse(
    @Json(name = "currency") val currency: String,
    @Json(name = "total") val total: Double,
    @Json(name = "breakdown") val breakdown: PricesBreakdownResponse? = null
)
