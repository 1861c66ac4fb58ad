/*
 * Models one price group option: its id, fare and class id lists, and per-passenger entries, all
 * required fields.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceGroupOptionResponse(
    @Json(name = "id") val id: String,
    @Json(name = "fare_ids") val fareIds: List<String>,
    @Json(name = "class_ids") val classIds: List<String>,
    @Json(name = "passengers") val passengers: List<SearchPricePassengersResponse>
)
