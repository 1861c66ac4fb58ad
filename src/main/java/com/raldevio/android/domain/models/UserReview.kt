package com.raldevio.android.domain.models

import java.time.ZonedDateTime

/**
 * Holds one traveller review: an integer global rating, text, traveller name and zoned date.
 */
data class UserReview(
    val globalRating : Int,
    val reviewContent : String,
    val travellerName : String,
    val reviewDate: ZonedDateTime
)
