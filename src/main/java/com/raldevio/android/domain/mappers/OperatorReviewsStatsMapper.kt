/*
 * Turns a travel reviews statistics response into OperatorReviewsStats, copying the total count
 * and each rating straight across. Only the per-star breakdown is checked. It is kept when all
 * five counts are present and dropped otherwise, so one incomplete field does not lose the other
 * ratings. map casts untyped input and delegates to toOperatorReviewsStats.
 */
package com.raldevio.android.domain.mappers

import app.logging.Logger
import app.functions.Mapper
import com.raldevio.android.api.network.models.TravelReviewsStatsResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.OperatorReviewsStats
import com.raldevio.android.domain.models.RatingsBreakdown

class OperatorReviewsStatsMapper(private val logger: Logger) : Mapper<Any, Any> {

    fun toOperatorReviewsStats(objectToMap: TravelReviewsStatsResponse): OperatorReviewsStats {

        /* If any value of the ratings breakdown is null, ignore the breakdown and still populate the rest of
        the OperatorReviewsStats element, but log the error. */
        val ratingsBreakdown: RatingsBreakdown? = objectToMap.ratingsBreakdown?.let { breakdown ->
            return@let if (breakdown.oneStar != null
                && breakdown.twoStars != null
                && breakdown.threeStars != null
                && breakdown.fourStars != null
                && breakdown.fiveStars != null
            ) {
                RatingsBreakdown(
                    oneStar = breakdown.oneStar!!,
                    twoStars = breakdown.twoStars!!,
                    threeStars = breakdown.threeStars!!,
                    fourStars = breakdown.fourStars!!,
                    fiveStars = breakdown.fiveStars!!
                )
            } else {
                // A breakdown with some null counts logs the shared
                // RatingsBreakdownNullValuesException under TAG and yields null. A wholly absent
                // breakdown also yields null but logs nothing, because the let block never runs.
                RatingsBreakdownNullValuesException
                    .also { throwable ->
                        logger.logError(TAG, throwable, throwable.message!!)
                    }
                null
            }
        }

        // For example, star counts of 1, 2, null, 4 and 5 give a null ratingsBreakdown and one log
        // entry, while globalRating and the other ratings are still returned.
        return OperatorReviewsStats(
            countTotal = objectToMap.countTotal,
            ratingsBreakdown = ratingsBreakdown,
            globalRating = objectToMap.globalRating,
            staffRating = objectToMap.staffRating,
            timelinessRating = objectToMap.timelinessRating,
            cleanlinessRating = objectToMap.cleanlinessRating,
            wifiRating = objectToMap.wifiRating
        )
    }

    override fun map(objectToMap: Any): Any {
        return toOperatorReviewsStats(objectToMap as TravelReviewsStatsResponse)
    }

    companion object {
        private const val TAG = "OperatorReviewsStatsMapper"
    }
}
