/*
 * Holds one review as four nullable fields, each read from the JSON key named in its @Json
 * annotation.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserReviewResponse (
	@Json(name = "global_rating") val globalRating: Int?,
	@Json(name = "content") val reviewContent: String?,
	@Json(name = "traveller_name") val travellerName: String?,
	@Json(name = "review_date") val reviewDate: String?
)
