/*
 * Display data with a required title and description, plus an optional recommended flag, a list of
 * eligible reasons and a terms link string.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AncillaryDisplayData(
        @Json(name = "title") val title: String,
        @Json(name = "description") val description: String,
        @Json(name = "is_recommended") val isRecommended: Boolean?,
        @Json(name = "eligible_reasons") val eligibleReasons: List<String>?,
        @Json(name = "terms_link") val termsLinks: String?)
