/*
 * Describes one stop of a segment as read from JSON by Moshi, with keys mapped through the @Json
 * names and defaults for every property except xid and name.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.LocationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentStopResponse(
        @Json(name = "xid") val xid: String,
        @Json(name = "id") val _id: String? = null,
        @Json(name = "name") val name: String,
        @Json(name = "city") val city: SegmentCityResponse? = null,
        @Json(name = "location_type") val locationType: LocationType? = LocationType.UNKNOWN,
        @Json(name = "geohash") val geohash: String? = null,
        @Json(name = "info") val info: List<String> = emptyList(),
        @Json(name = "lat") val latitude: Double? = null,
        @Json(name = "lon") val longitude: Double? = null,
        @Json(name = "departure_time") val departureTime: TimeResponse? = null,
        @Json(name = "arrival_time") val arrivalTime: TimeResponse? = null
) {
    /**
     * Falls back to xid when the JSON had no id or a null one; for example,
     * {"xid":"a1","name":"X"} gives id "a1".
     */
    val id: String
        get() = _id ?: xid
}
