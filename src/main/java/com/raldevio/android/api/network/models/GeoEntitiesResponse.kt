/*
 * Holds the list of geo entities carried under the JSON key "entities".
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoEntitiesResponse(
    @Json(name = "entities") val entities: List<GeoEntityResponse>
)
