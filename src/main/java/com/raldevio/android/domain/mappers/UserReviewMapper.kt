/*
 * Turns a review response into a UserReview when its rating, content, traveller name and date are
 * all present, parsing the date; otherwise it logs an error and returns null instead of throwing.
 */
package com.raldevio.android.domain.mappers

import app.logging.Logger
import app.functions.Mapper
import app.time.DateTimeParser
import com.raldevio.android.api.network.models.UserReviewResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.UserReview

class UserReviewMapper(
    private val napiDateParser: DateTimeParser,
    private val loggerInterface: Logger
) : Mapper<UserReviewResponse, UserReview?> {

    override fun map(objectToMap: UserReviewResponse): UserReview? {
        if (objectToMap.globalRating != null && objectToMap.reviewContent != null &&
            objectToMap.travellerName != null && objectToMap.reviewDate != null
        ) {
            // The !! assertions only restate what the check above established.
            return UserReview(
                globalRating = objectToMap.globalRating!!,
                reviewContent = objectToMap.reviewContent!!,
                travellerName = objectToMap.travellerName!!,
                reviewDate = napiDateParser.parse(objectToMap.reviewDate!!)
            )
        }
        // Reached when any of the four required fields is null, so the result is null rather than
        // a review filled with defaults.
        val exception = UserReviewNullValuesException
        logError(
            loggerInterface,
            TAG,
            exception,
            exception.message!!
        )
        return null
    }

    companion object {
        private const val TAG = "UserReviewsMapper"
    }
}
