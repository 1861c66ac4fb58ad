/*
 * Pairs a trip id with its required, ordered list of segment ids.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketTripResponse (
    @Json(name = "id") val id: String,
    @Json(name = "segment_ids") val segmentIds: List<String>
)
