/*
 * Holds the three poll link strings of a search response; only pollNextLeg lacks a default, and
 * each link may be null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchLinksResponse(
    @Json(name = "poll_next_leg")
    val pollNextLeg: String?,
    @Json(name = "poll")
    val poll: String? = null,
    @Json(name = "poll_fallback_cities")
    val pollFallbackCities: String? = null
)
