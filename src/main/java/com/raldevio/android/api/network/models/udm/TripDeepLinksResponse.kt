/*
 * Pairs one deep link with the trip segment IDs it covers, with a Moshi-generated adapter mapping
 * the snake_case keys.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripDeepLinksResponse(
    @Json(name = "segment_ids")
    val segmentIds: List<String>,
    @Json(name = "deeplink")
    val deeplink: BookingOnExternalDeeplinkResponse
)
