/*
 * Loads one trip's details and stops together with its operators' reviews, emitting a stream of
 * CompletableResult values whose flag marks the final state. When the trip is already in the given
 * list, it is shown at once and refined as the API details and reviews arrive. Otherwise the API
 * details are fetched first, and reviews follow. Every emitted pair has passed through
 * ReviewsFilter, so the reviews match the trip being shown.
 */
package com.raldevio.android.domain.usecase.results

import usecase.ObservableUseCase
import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import app.search.LocalizedContentApi
import com.raldevio.android.domain.models.CompletableResult
import com.raldevio.android.domain.models.SearchedTrip
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class GetTripDetailsUseCase(
    private val appPreferences: PreferencesStore,
    private val localeProvider: LocaleProvider,
    private val tripsRepository: LocalizedContentApi,
    private val getOperatorReviewsUseCase: GetOperatorReviewsUseCase
) : ObservableUseCase<GetTripDetailsUseCase.Parameters, CompletableResult<Pair<SearchedTrip, List<GetOperatorReviewsUseCase.Result>>>>() {
    /**
     * The groupIds and ticketOptionIds values are used only for the localized content request.
     */
    data class Parameters(
        val trips: List<SearchedTrip>,
        val tripId: String,
        val groupIds: Set<String>,
        val ticketOptionIds: Set<String>
    )

    override fun execute(parameters: Parameters?): Flowable<CompletableResult<Pair<SearchedTrip, List<GetOperatorReviewsUseCase.Result>>>> {
        return loadTripDetails(parameters!!)
    }

    fun loadTripDetails(params: Parameters): Flowable<CompletableResult<Pair<SearchedTrip, List<GetOperatorReviewsUseCase.Result>>>> {
        val currentTrip = params.trips.find { it.trip.id == params.tripId }
        // The lookup matched on tripId, so id equals params.tripId in both cases.
        val id = currentTrip?.trip?.id ?: params.tripId

        // Both requests must succeed; an error from either one fails the whole details stream,
        // because nothing here recovers from it.
        val getTripWithStops = Single.zip(
            tripsRepository.getLocalizedContent(
                id,
                localeProvider.getLocale(),
                appPreferences.currency.code,
                params.groupIds,
                params.ticketOptionIds
            ),
            tripsRepository.getContent(params.tripId, localeProvider.getLocale())
        ) { tripDetails: SearchedTrip, stopsMap ->
            tripDetails.augmentWithTripStops(stopsMap)
        }
            .map {
                CompletableResult(
                    it, /* isCompleted = */ true
                )
            }

        // Cached branch: combineLatest first pairs the cached trip (incomplete) with the empty
        // review placeholder, then emits again as the API trip and the reviews arrive. It is
        // marked complete only when both are. Uncached branch: the API trip is already complete,
        // so completion follows the reviews alone, giving one emission with empty reviews and then
        // the full one.
        return if (currentTrip != null) {
            // Trip is cached: emit it right away, then the details from the API, combined with the operator reviews
            Flowable.combineLatest(
                Single.merge(
                    Single.just(CompletableResult(currentTrip, false)),
                    getTripWithStops
                ),
                getOperatorReviews(currentTrip)
            ) { tripDetailsResult: CompletableResult<SearchedTrip>, operatorReviewsResults: CompletableResult<List<GetOperatorReviewsUseCase.Result>> ->
                CompletableResult(
                    tripDetailsResult.value to
                        ReviewsFilter.filterReviews(operatorReviewsResults.value, tripDetailsResult.value),
                    operatorReviewsResults.isCompleted && tripDetailsResult.isCompleted
                )
            }
        } else {
            // No cached trip: load the trip details from the API first, then the operator reviews
            getTripWithStops
                .toFlowable()
                .flatMap<CompletableResult<Pair<SearchedTrip, List<GetOperatorReviewsUseCase.Result>>>> { tripDetailsResult: CompletableResult<SearchedTrip> ->
                    getOperatorReviews(tripDetailsResult.value)
                        .map { operatorReviewsResults: CompletableResult<List<GetOperatorReviewsUseCase.Result>> ->
                            CompletableResult(
                                tripDetailsResult.value to
                                    ReviewsFilter.filterReviews(operatorReviewsResults.value, tripDetailsResult.value),
                                operatorReviewsResults.isCompleted
                            )
                        }
                }
        }
    }

    /**
     * The reviews are requested once per distinct operator across all segments. The incomplete
     * empty placeholder lets combineLatest emit before the reviews load.
     */
    private fun getOperatorReviews(trip: SearchedTrip): Flowable<CompletableResult<List<GetOperatorReviewsUseCase.Result>>> {
        return getOperatorReviewsUseCase.getReviews(
            GetOperatorReviewsUseCase.Parameters(
                trip.trip.listOfAllSegments.map { it.operator }.distinct(),
            ))
            .toFlowable()
            .map { CompletableResult(it, true) }
            .startWith(Single.just(CompletableResult(emptyList<GetOperatorReviewsUseCase.Result>(), false)))
    }
}
