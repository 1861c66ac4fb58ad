/*
 * Turns a successful operator-reviews result into an OperatorReviewsUIModel with the overall
 * rating, per-category percentages, an optional star breakdown and the user reviews. Counts go
 * through the injected StringFormatter, review dates through the BaseDateFormatter and category
 * text through the ResourceProvider. Private helpers compute each part, and mapOperatorReviews
 * combines them.
 */
package com.raldevio.android.app.features.results.mappers

import com.raldevio.android.domain.models.OperatorReviewsStats
import com.raldevio.android.domain.models.RatingsBreakdown
import com.raldevio.android.domain.models.UserReview
import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase
import app.format5.formatFixedDecimal
import app.functions.Mapper
import money.MoneyUtils
import app.format3.StringFormatter
import unnamed.Category
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.time.BaseDateFormatter
import app.model2.CategoryRatingUIModel
import app.model2.OperatorReviewsUIModel
import app.model2.RatingsBreakdownDetailUIModel
import app.model2.RatingsBreakdownUIModel
import app.model2.ReviewUiModel

class OperatorReviewsMapper(
        private val resources: ResourceProvider,
        private val numberFormatter: StringFormatter,
        private val reviewsDateFormatter: BaseDateFormatter
) : Mapper<Any?, Any?> {

    /**
     * Multiplies the rating by 100 before MoneyUtils.roundToLong, so 0.876 becomes 87.6 and is
     * then rounded to a whole number for categoryRatingPercent.
     */
    private fun mapRating(category: Category, rating: Double) =
            CategoryRatingUIModel(
                    category,
                    resources.getFormattedString(ResourceIds.categoryRatingPercent, MoneyUtils.roundToLong(rating * 100).toString())
            )

    /**
     * Categories appear in a fixed order: staff, timeliness, cleanliness, wifi. A null rating is
     * left out, so the list may be empty.
     */
    private fun mapCategoryRatings(stats: OperatorReviewsStats): List<CategoryRatingUIModel> {
        val ratings = mutableListOf<CategoryRatingUIModel>()
        stats.staffRating?.let { ratings += mapRating(Category.STAFF, it.toDouble()) }
        stats.timelinessRating?.let { ratings += mapRating(Category.TIMELINESS, it.toDouble()) }
        stats.cleanlinessRating?.let { ratings += mapRating(Category.CLEANLINESS, it.toDouble()) }
        stats.wifiRating?.let { ratings += mapRating(Category.WIFI, it.toDouble()) }
        return ratings
    }

    /**
     * Each percentage is that star count divided by the sum of all five counts. For example, 30
     * five-star reviews out of 120 gives 0.25. Because the division is in Float, a zero total
     * gives NaN rather than an exception.
     */
    private fun mapRatingsBreakdown(breakdown: RatingsBreakdown): RatingsBreakdownUIModel {
        val total =
            breakdown.fiveStars + breakdown.fourStars + breakdown.threeStars + breakdown.twoStars + breakdown.oneStar
        val totalFloat = total.toFloat()
        return RatingsBreakdownUIModel(
            fiveStars = RatingsBreakdownDetailUIModel(
                reviewsNumber = numberFormatter.formatCount(breakdown.fiveStars),
                percentage = breakdown.fiveStars / totalFloat
            ),
            fourStars = RatingsBreakdownDetailUIModel(
                reviewsNumber = numberFormatter.formatCount(breakdown.fourStars),
                percentage = breakdown.fourStars / totalFloat
            ),
            threeStars = RatingsBreakdownDetailUIModel(
                reviewsNumber = numberFormatter.formatCount(breakdown.threeStars),
                percentage = breakdown.threeStars / totalFloat
            ),
            twoStars = RatingsBreakdownDetailUIModel(
                reviewsNumber = numberFormatter.formatCount(breakdown.twoStars),
                percentage = breakdown.twoStars / totalFloat
            ),
            oneStar = RatingsBreakdownDetailUIModel(
                reviewsNumber = numberFormatter.formatCount(breakdown.oneStar),
                percentage = breakdown.oneStar / totalFloat
            )
        )
    }

    /**
     * The global rating is kept as a Float and also formatted with one decimal. A null
     * ratingsBreakdown leaves the breakdown null instead of building zero entries.
     */
    fun mapOperatorReviews(objectToMap: GetOperatorReviewsUseCase.Result.Success): OperatorReviewsUIModel {
        return OperatorReviewsUIModel(
            operatorName = objectToMap.operatorName,
            rating = objectToMap.reviewStats.globalRating.toFloat(),
            formattedRating = formatFixedDecimal(objectToMap.reviewStats.globalRating, 1),
            totalReviews = numberFormatter.formatCount(objectToMap.reviewStats.getDisplayableCountTotal()),
            categoryRatings = mapCategoryRatings(objectToMap.reviewStats),
            ratingsBreakdown = objectToMap.reviewStats.ratingsBreakdown?.let { mapRatingsBreakdown(it) },
            userReviews = objectToMap.travelReviews.filterIsInstance<UserReview>().map { review ->
                ReviewUiModel(
                    reviewContent = review.reviewContent,
                    rating = review.globalRating.toFloat(),
                    reviewDate = reviewsDateFormatter.formatZonedDateTime(review.reviewDate),
                    reviewerName = review.travellerName
                )
            },
            operatorLogoUrl = objectToMap.operatorLogoUrl
        )
    }

    override fun map(o: Any?): Any? = mapOperatorReviews(o as GetOperatorReviewsUseCase.Result.Success)
}
