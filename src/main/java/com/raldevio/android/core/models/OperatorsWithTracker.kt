/*
 * Pairs a list of operator ids with a single tracker URL, mapped from snake_case JSON keys.
 */
package com.raldevio.android.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperatorsWithTracker(
    @Json(name = "operator_ids") val operatorIds: List<String>,
    @Json(name = "tracker_url") val trackerUrl: String,
)
