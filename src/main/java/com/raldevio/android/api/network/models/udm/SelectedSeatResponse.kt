/*
 * Pairs a segment id with a seat id; both are required, non-null JSON strings.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedSeatResponse(
    @Json(name = "segment_id")
    val segmentId: String,
    @Json(name = "seat_id")
    val seatId: String)
