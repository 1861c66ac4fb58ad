/*
 * Holds one location as read from JSON by Moshi, with an optional nested city, optional
 * coordinates and info list, and an id that falls back to xid when the JSON has no id.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.LocationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentLocationResponse(
    @Json(name = "xid")
    val xid: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "id")
    val _id: String? = null,
    @Json(name = "name")
    val name: String,
    @Json(name = "city")
    val city: SegmentCityResponse?,
    @Json(name = "location_type")
    val locationType: LocationType? = null,
    @Json(name = "geohash")
    val geohash: String?,
    @Json(name = "info")
    val info: List<String>? = emptyList(),
    @Json(name = "lat")
    val latitude: Double? = null,
    @Json(name = "lon")
    val longitude: Double? = null
) {
    /**
     * Computed on each access rather than declared in the constructor, so it is not part of
     * equals, hashCode or copy.
     */
    val id: String
        get() = _id ?: xid
}
