/*
 * Holds one city as the API sends it and maps snake_case JSON keys to properties. The id, geohash,
 * name and full name are required, while the image, legacy URL form and coordinates default to
 * null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "geohash")
    val geohash: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "full_name")
    val fullName: String,
    @Json(name = "image_url")
    val imageUrl: String? = null,
    @Json(name = "legacy_url_form")
    val legacyUrlForm: String? = null,
    @Json(name = "lat")
    val latitude: Double? = null,
    @Json(name = "lon")
    val longitude: Double? = null
)
