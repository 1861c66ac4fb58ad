/*
 * Data carrier mapping the JSON key x_city_id to a required cityId.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityMappingResponse(
    @Json(name = "x_city_id") val cityId: String
)
