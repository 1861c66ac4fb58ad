/*
 * Holds one suggestions response: a list of place suggestions plus PlaceParent values keyed by
 * string, both required.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceSuggestionResponse(
    @Json(name = "suggestions") val suggestions: List<PlaceSuggestion>,
    @Json(name = "parents") val parents: Map<String, PlaceParent>,
)
