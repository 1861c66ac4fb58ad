/*
 * Looks up review data for a list of operators and turns each one into either a displayable
 * Success or NoReviews. For each operator with a profile id, a stats lookup is zipped with a short
 * travel-reviews search, and a Success is kept only when the displayable total reaches the minimum
 * count. Operators without a profile id are logged and mapped straight to NoReviews. All
 * per-operator Singles are then zipped, so the output list has one result per operator in input
 * order.
 */
package com.raldevio.android.domain.usecase.results

import usecase.SingleUseCase
import app.logging.Logger
import app.search.TripSearchApi
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.OperatorReviewsStats
import io.reactivex.rxjava3.core.Single

class GetOperatorReviewsUseCase(
    private val reviewsRepository: TripSearchApi,
    private val logger: Logger
) : SingleUseCase<GetOperatorReviewsUseCase.Parameters, List<GetOperatorReviewsUseCase.Result>>() {
    data class Parameters(val operators: List<Operator>)

    sealed interface Result {
        data class Success(
            val operatorName: String,
            val operatorLogoUrl: String?,
            val reviewStats: OperatorReviewsStats,
            val travelReviews: List<Any?>
        ) : Result
        data object NoReviews : Result
    }

    override fun execute(parameters: Parameters?): Single<List<Result>> {
        // The !! throws a NullPointerException when the use case is run without parameters.
        return getReviews(parameters!!)
    }

    fun getReviews(params: Parameters): Single<List<Result>> {
        val allSingles = ArrayList<Single<Result>>(params.operators.size)
        for (operator in params.operators) {
            // A NoReviews placeholder is still added here, so the result list stays aligned with
            // the input operators.
            if (operator.profileId == null) {
                val e: Throwable = OperatorWithNoProfileIdException(operator.id)
                logError(
                    logger,
                    "GetOperatorReviewsUseCase",
                    e,
                    e.message!!
                )
                allSingles.add(Single.just(Result.NoReviews))
                continue
            }
            val statsSingle =
                reviewsRepository.getTripById(operator.profileId)
            // A failed travel-reviews search becomes an empty list, so it does not discard stats
            // that loaded fine.
            val travelReviewsSingle = reviewsRepository
                .searchTrips(
                    operator.profileId,
                    TRAVEL_REVIEWS_MAX_RESULTS_COUNT,
                    0,
                    60
                )
                .onErrorReturn { emptyList() }
            // Example: a displayable total of 99 gives NoReviews, while 100 gives Success; an
            // error in the stats call also ends as NoReviews.
            allSingles.add(Single.zip(
                statsSingle,
                travelReviewsSingle
            ) { reviewsStats: OperatorReviewsStats, travelReviews: List<Any?> ->
                if (reviewsStats.getDisplayableCountTotal() >= MINIMUM_REVIEWS_COUNT_REQUIRED_TO_DISPLAY) {
                    Result.Success(operator.displayName, operator.logoUrl, reviewsStats, travelReviews)
                } else {
                    Result.NoReviews
                }
            }
                .onErrorReturn {
                    // Any error falls back to no reviews
                    Result.NoReviews
                })
        }
        // RxJava hands the zipped values over as an untyped array in source order, so each one is
        // cast back to Result. An empty operator list makes Single.zip signal
        // NoSuchElementException instead of an empty list.
        return Single.zip(
            allSingles
        ) { results: Array<out Any?> ->
            val convertedObjects: MutableList<Result> =
                ArrayList<Result>(results.size)
            for (result in results) {
                convertedObjects.add(result as Result)
            }
            convertedObjects
        }
    }

    companion object {
        private const val MINIMUM_REVIEWS_COUNT_REQUIRED_TO_DISPLAY = 100
        private const val TRAVEL_REVIEWS_MAX_RESULTS_COUNT = 3
    }
}
