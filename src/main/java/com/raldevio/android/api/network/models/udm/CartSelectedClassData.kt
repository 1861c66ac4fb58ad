/*
 * Pairs a segment ID with the class chosen for it, as the JSON keys segment_id and class_id.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartSelectedClassData(
  @Json(name = "segment_id") val segmentId: String,
  @Json(name = "class_id") val classId: String,
)
