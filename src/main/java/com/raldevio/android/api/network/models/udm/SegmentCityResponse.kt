/*
 * Holds one city as read from and written to JSON through Moshi, with five required string fields
 * and three nullable ones that default to null when their keys are absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentCityResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "slug")
    val slug: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "geohash")
    val geohash: String,
    @Json(name = "country_code2")
    val countryCode: String,
    @Json(name = "image_url")
    val imageUrl: String? = null,
    @Json(name = "hero_image_url")
    val heroImageUrl: String? = null,
    @Json(name = "region_code")
    val regionCode: String? = null
)
