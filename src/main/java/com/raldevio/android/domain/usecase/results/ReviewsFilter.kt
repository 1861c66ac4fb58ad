package com.raldevio.android.domain.usecase.results

import com.raldevio.android.api.network.models.enums.VehicleAmenity
import com.raldevio.android.domain.models.SearchedTrip

/**
 * Filter class to apply different rules on operators reviews
 */
object ReviewsFilter {
    /**
     * Applies all the existing filters on the list of reviews.
     *
     * @param trip the details about the trip and its constituent segments
     * @return the list of filtered reviews.
     */
    fun filterReviews(
        operatorReviewsResults: List<GetOperatorReviewsUseCase.Result>,
        trip: SearchedTrip
    ): List<GetOperatorReviewsUseCase.Result> {
        return applyAmenityFilter(operatorReviewsResults, trip)
    }

    /**
     * Filters out the reviews stats from not matching amenities
     *
     * @param trip the details about the trip and its constituent segments
     * @return the list of filtered reviews.
     */
    private fun applyAmenityFilter(
        operatorReviewsResults: List<GetOperatorReviewsUseCase.Result>,
        trip: SearchedTrip
    ): List<GetOperatorReviewsUseCase.Result> {
        // The check runs per result, but the trip's amenities decide it, so every successful
        // result is treated alike.
        return operatorReviewsResults.map { operatorReviewsResult ->
            // Trips without WiFi drop the WiFi rating from the operator's review stats
            if (operatorReviewsResult is GetOperatorReviewsUseCase.Result.Success &&
                !trip.containsAmenities(VehicleAmenity.WIFI)
            ) {
                // Only the WiFi rating is cleared; other stats and the travel reviews stay.
                operatorReviewsResult.copy(
                    reviewStats = operatorReviewsResult.reviewStats.copy(wifiRating = null)
                )
            } else {
                // NoReviews passes through unchanged, as do successes when the trip has WiFi.
                operatorReviewsResult
            }
        }
    }
}
