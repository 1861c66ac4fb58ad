/*
 * Decodes a JSON object whose required data key holds a list of UserReviewResponse entries.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishedTravelReviewsResponse(
    @Json(name = "data") val data: List<UserReviewResponse>,
)
