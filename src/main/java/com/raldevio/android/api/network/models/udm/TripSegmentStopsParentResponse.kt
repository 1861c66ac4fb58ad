/*
 * Holds the trip segments, each with its stops, carried under the JSON key "segments".
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripSegmentStopsParentResponse(
    @Json(name = "segments") val tripStopSegments: List<TripSegmentStopsResponse>
)
