/*
 * Counts ratings at each star level.
 */
package com.raldevio.android.domain.models

data class RatingsBreakdown(
    val oneStar: Int,
    val twoStars: Int,
    val threeStars: Int,
    val fourStars: Int,
    val fiveStars: Int
) {
    /**
     * Worked again on each access from the five counts, for example 1+0+2+3+4 gives 10.
     */
    val countTotal: Int
        get() = oneStar + twoStars + threeStars + fourStars + fiveStars
}
