/*
 * Holds one geographic entity decoded from JSON. Only id and geohash must be present. Every other
 * property may be absent and then takes its default: null for most, UNKNOWN for placeType and
 * OTHER for stopType. The @Json names map the snake_case keys onto these properties.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoEntityResponse(
    @Json(name = "id") val id: String,
    @Json(name = "geohash") val geohash: String,
    @Json(name = "full_name")  val fullName: String? = null,
    @Json(name = "place_type")val placeType: PlaceType = PlaceType.UNKNOWN,
    @Json(name = "stop_type")val stopType: LocationType = LocationType.OTHER,
    @Json(name = "url") val url: String? = null,
    @Json(name = "lat") val latitude: Double? = null,
    @Json(name = "lon") val longitude: Double? = null,
    @Json(name = "short_name") val shortName: String? = null,
    @Json(name = "lang") val lang: String? = null,
    @Json(name = "city_name") val cityName: String? = null,
    @Json(name = "region_name") val regionName: String? = null,
    @Json(name = "country_name") val countryName: String? = null,
    @Json(name = "city_id") val cityId: String? = null
)
