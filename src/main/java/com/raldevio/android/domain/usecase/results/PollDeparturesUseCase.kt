package com.raldevio.android.domain.usecase.results

import usecase.ObservableUseCase
import app.search.SearchSessionStore
import app.search.TripSearchRequests
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripBookingOnExternalDeeplink
import com.raldevio.android.domain.models.XDepartures
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/** Queries the API for search results given the poll next leg link */
class PollDeparturesUseCase constructor(
    private val searchRepository: TripSearchRequests,
    private val searchFlowRepository: SearchSessionStore
) : ObservableUseCase<PollDeparturesUseCase.PollParameters, XDepartures>() {

    override fun execute(parameters: PollParameters?): Flowable<XDepartures> {
        return fetchDepartures(parameters!!)
    }

    /**
     * Fetch departures from next leg URL and fall back to same cities URL if no trip is found on leg
     * 0 only.
     */
    fun fetchDepartures(parameters: PollParameters): Flowable<XDepartures> {
        // A fallback fetch re-enters this method with currentLegIndex 0, so the same filtering
        // applies to it and a further fallback can only follow if that response also qualifies.
        return searchRepository
            .fetchSearchResults(parameters.pollNextLegUrl)
            .map { xDepartures: XDepartures ->
                // On a round trip, trips with external deeplinks are filtered out.
                val searchParameters = parameters.searchParameters
                val isRoundTripSearch = (searchParameters != null
                    && searchParameters.isRoundTripSearch)
                // Each trip is checked on its own, so an empty list stays empty and a response
                // where every trip has deeplinks during a round trip ends up with no trips.
                val filteredTrips: List<SearchedTrip> = xDepartures.trips.filter {
                    isEligibleTrip(it, isRoundTripSearch)
                }

                // Stored on every emission, so the session holds the value from the most recent
                // response, including fallback ones.
                searchFlowRepository.setRoundTrip(xDepartures.showTicketPriceWithoutFees)

                return@map xDepartures.copy(trips = filteredTrips, currentLegIndex = parameters.currentLegIndex)
            }
            .switchMap { xDepartures ->
                if (isPollFallbackNeeded(xDepartures)) {
                    // The non-null assertion holds because isPollFallbackNeeded has already
                    // checked that pollCitiesFallback is set.
                    fetchPollDepartures(xDepartures.pollCitiesFallback!!, parameters.searchParameters)
                } else {
                    Flowable.just(xDepartures)
                }
            }
    }

    /**
     * Only complete fallback responses get through, and each is marked complete, so partial
     * fallback results never reach the caller.
     */
    private fun fetchPollDepartures(
        pollNextLegUrl: String,
        searchParameters: SearchParameters?
    ) = fetchDepartures(PollParameters(pollNextLegUrl = pollNextLegUrl, searchParameters = searchParameters))
        .filter(PollCompleteFilter)
        .map(MarkPollingFinishedMapper)

    /**
     * For leg0 only, determine if a poll on same city is warranted
     */
    private fun isPollFallbackNeeded(xDepartures: XDepartures): Boolean {
        // All four conditions are required: a finished poll, nothing left after filtering, the
        // first leg, and a fallback URL to follow.
        return (xDepartures.isComplete
            && xDepartures.trips.isEmpty()
            && xDepartures.currentLegIndex == 0
            && xDepartures.pollCitiesFallback != null)
    }

    /** A trip is eligible if it has no deeplinks, or, outside of a round trip, a single deeplink
     * with an allowed method
     */
    private fun isEligibleTrip(
        searchedTrip: SearchedTrip,
        roundTripSearch: Boolean
    ) = (searchedTrip.trip.deeplinks.isEmpty()
        ||
        (!roundTripSearch
            && HttpMethods.getAllowedMethods().contains((searchedTrip.trip.deeplinks[0] as TripBookingOnExternalDeeplink).method)
            && searchedTrip.trip.deeplinks.size == 1
        )
        )

    /**
     * Plain objects are used because they hold no state, so one shared instance can serve every
     * stream.
     */
    private object PollCompleteFilter : Predicate<XDepartures> {
        override fun test(xDepartures: XDepartures): Boolean = xDepartures.isComplete
    }

    private object MarkPollingFinishedMapper : Function<XDepartures, XDepartures> {
        override fun apply(xDepartures: XDepartures) = xDepartures.copy(isComplete = true)
    }

    data class PollParameters(
        val pollNextLegUrl: String,
        val currentLegIndex: Int = 0,
        val searchParameters: SearchParameters? = null
    )
}
