/*
 * Models a polled search result with an id, a list of trips and metadata; its JSON adapter
 * requires all three.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.SearchMetadataResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollSearchResponse(
    @Json(name = "id") val id: String,
    @Json(name = "trips") val trips: List<SearchedTripResponse>,
    @Json(name = "metadata") val metadata: SearchMetadataResponse
)
