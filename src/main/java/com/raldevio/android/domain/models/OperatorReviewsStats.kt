/*
 * Holds an operator's review count and ratings. The displayable total prefers the breakdown's
 * count and falls back to countTotal.
 */
package com.raldevio.android.domain.models

data class OperatorReviewsStats(
    val countTotal: Int,
    val ratingsBreakdown: RatingsBreakdown?,
    val globalRating: Double,
    val staffRating: Double?,
    val timelinessRating: Double?,
    val cleanlinessRating: Double?,
    val wifiRating: Double?
) {

    fun getDisplayableCountTotal(): Int = ratingsBreakdown?.countTotal ?: countTotal
}
