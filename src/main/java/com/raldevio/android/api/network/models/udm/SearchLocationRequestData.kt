/*
 * Pairs a search location type with its id, both required, under the JSON keys "type" and "id".
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.SearchLocationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchLocationRequestData(
        @Json(name = "type") val type: SearchLocationType,
        @Json(name = "id") val id: String
)
