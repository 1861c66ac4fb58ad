/*
 * Holds one trip segment's required id and its stops, which default to null when absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripSegmentStopsResponse(
    @Json(name = "id") val id: String,
    @Json(name = "stops") val stops: List<SegmentStopResponse>? = null
)
