/*
 * Pairs a segment ID with the fare chosen for it, as the JSON keys segment_id and fare_id.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartSelectedFaresData(
  @Json(name = "segment_id") val segmentId: String,
  @Json(name = "fare_id") val fareId: String,
)
