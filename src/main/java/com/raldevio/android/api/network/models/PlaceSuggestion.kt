/*
 * Describes one place search suggestion as a Moshi-serializable data class. Only id and geohash
 * are required; every other field falls back to its default when its key is absent.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing place_type or stop_type becomes PlaceType.UNKNOWN or LocationType.OTHER, and cityId
 * and cityName default to empty strings rather than null.
 */
@JsonClass(generateAdapter = true)
data class PlaceSuggestion(
    @Json(name = "id") val id: String,
    @Json(name = "geohash") val geohash: String,
    @Json(name = "full_name") val fullName: String? = null,
    @Json(name = "place_type") val placeType: PlaceType = PlaceType.UNKNOWN,
    @Json(name = "stop_type") val stopType: LocationType = LocationType.OTHER,
    @Json(name = "parent_id") val parentId: String? = null,
    @Json(name = "score") val score: Double = 0.0,
    @Json(name = "url") val url: String? = null,
    @Json(name = "lat") val latitude: Double? = null,
    @Json(name = "lon") val longitude: Double? = null,
    @Json(name = "short_name") val shortName: String? = null,
    @Json(name = "request_id") val requestId: String? = null,
    @Json(name = "city_id") val cityId: String = "",
    @Json(name = "city_name") val cityName: String = "",
    @Json(name = "region_name") val regionName: String? = null,
    @Json(name = "country_name") val countryName: String? = null,
)
