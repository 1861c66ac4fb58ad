/*
 * Pairs a leg number with the ids of the segments in that leg.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripLegsResponse(
    @Json(name = "leg")
    val leg: Int,
    @Json(name = "segment_ids")
    val segmentIds: List<String>
)
