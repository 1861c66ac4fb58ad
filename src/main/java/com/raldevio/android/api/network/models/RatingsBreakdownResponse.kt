package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The api ratings breakdown details.  */
@JsonClass(generateAdapter = true)
data class RatingsBreakdownResponse(
    @Json(name = "1")
    val oneStar: Int?,
    @Json(name = "2")
    val twoStars: Int?,
    @Json(name = "3")
    val threeStars: Int?,
    @Json(name = "4")
    val fourStars: Int?,
    @Json(name = "5")
    val fiveStars: Int?
)
