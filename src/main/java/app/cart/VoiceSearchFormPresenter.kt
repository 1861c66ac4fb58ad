/*
 * Turns a voice-search request into a trip search. It resolves the origin and destination text to
 * places, starts a trip search, polls for departures, and reduces them to a response plus an
 * earliest, fastest and cheapest summary. execute builds one Rx chain in which the origin lookup
 * feeds the destination lookup, which feeds the search and then the polling. The last poll
 * emission is converted to Trip objects, stored in memory, summarised and published. Every step
 * reads and replaces the shared uiState through setUiState. When origin, destination or departure
 * date is missing, only the place lookups that can run do run, and the response lists the missing
 * argument names.
 */
package app.cart

import pricing.PriceFormatter
import usecase.SingleUseCase
import app.search.PlacesApi
import app.search.SearchSessionStore
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import app.time.minutesBetween
import app.trip.Suggestions
import app.trip.TripOption
import app.trip.GetSearchResultsAIResponse
import app.trip.GetSearchResultsAIRequest
import app.payment.routing.ResultsSummary
import app.payment.routing.RouteSortOrder
import app.payment.routing.SearchForm
import app.payment.routing.SearchResult
import app.trip.model.Trip
import app.trip.model.MivoNixSearchParameters
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.XDepartures
import com.raldevio.android.domain.models.extensions.cityName
import com.raldevio.android.domain.models.search.Suggestion
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase
import com.raldevio.voicesearch.MivoNixMemory
import com.raldevio.voicesearch.MivoNixState
import com.raldevio.voicesearch.usecases.SearchAIUseCaseException
import java.time.ZonedDateTime
import io.reactivex.rxjava3.core.Single

/**
 * Handles the multi-step process of validating search form data and executing trip searches.
 *
 * The process involves three sequential steps:
 * 1. Validate origin and destination locations
 * 2. Create and execute search with validated locations
 * 3. Poll for search results
 */
class VoiceSearchFormPresenter(
    private val memory: MivoNixMemory,
    private val departureDateParser: DateTimeParser,
    private val tripDepartureTimeFormatter: BaseDateFormatter,
    private val placesRepository: PlacesApi,
    private val createSearchUseCase: SearchTripsUseCase,
    private val pollLegSearchResultsUseCase: PollDeparturesUseCase,
    private val mivoNixLiveDataState: MivoNixState,
    private val searchFlowRepository: SearchSessionStore,
) : SingleUseCase<VoiceSearchFormPresenter.Parameters, GetSearchResultsAIResponse>() {

    /**
     * The current form state that the Rx callbacks build on with copy(). It is written only
     * through setUiState, so the stored value and the value pushed to MivoNixState stay equal.
     */
    private var uiState: SearchForm = SearchForm(
        isPerformingOriginSuggestionSearch = true
    )

    /**
     * durationFormatter receives a trip duration in minutes, converted to Double, and returns its
     * display text.
     */
    data class Parameters(
        val updateSearchFormAIRequest: GetSearchResultsAIRequest,
        val durationFormatter: (Double) -> String
    )

    /**
     * Picks one trip for each of the EARLIEST, FASTEST and CHEAPEST sort orders. minWithOrNull
     * keeps the first of equal minima, so ties go to the earlier trip in the list. One trip can
     * fill several slots, for example when the earliest trip is also the cheapest, and
     * listOfNotNull keeps such repeats. totalCount still reports the size of the whole list.
     */
    private fun pickTopResults(
        results: List<Trip>,
        formatDuration: (Double) -> String
    ): ResultsSummary {
        // With no trips there is nothing to rank, so the summary is empty and its count is 0.
        if (results.isEmpty()) {
            return ResultsSummary(

                results = emptyList(),
                totalCount = 0
            )
        }

        // Trips without a departure time are compared as if they left one year from now. They
        // therefore lose to any real departure inside that year; for example, a trip at 10:00
        // today beats one with a null time.
        val farFuture = ZonedDateTime.now().plusYears(1)

        // Find earliest departure
        val earliest = results.minWithOrNull { a, b ->
            (a.departureTimeAsObject ?: farFuture).compareTo(b.departureTimeAsObject ?: farFuture)
        }

        // Find fastest trip
        val fastest = if (results.any { it.durationAsMinutes != null }) {
            // A missing duration counts as Long.MAX_VALUE so it never wins. The any() guard leaves
            // FASTEST out entirely when no trip has a duration, instead of picking an arbitrary
            // trip.
            results.minWithOrNull { a, b ->
                (a.durationAsMinutes ?: Long.MAX_VALUE).compareTo(
                    b.durationAsMinutes ?: Long.MAX_VALUE
                )
            }
        } else null

        // Find cheapest price
        val cheapest = results.minWithOrNull { a, b ->
            (a.priceAsNumber ?: Long.MAX_VALUE).compareTo(b.priceAsNumber ?: Long.MAX_VALUE)
        }

        // Convert to SearchResult objects
        val trips = listOfNotNull(
            earliest?.toTripOption(RouteSortOrder.EARLIEST, formatDuration),
            fastest?.toTripOption(RouteSortOrder.FASTEST, formatDuration),
            cheapest?.toTripOption(RouteSortOrder.CHEAPEST, formatDuration),
        )

        // results holds at most three SearchResult entries, while totalCount is the full number of
        // trips found.
        return ResultsSummary(
            results = trips,
            totalCount = results.size
        )
    }

    /**
     * Every trip becomes a TripOption, with the vehicle reduced to its value. The suggestion IDs
     * are taken from the summary, so they point at tripIds in the same list.
     */
    private fun toResultsState(results: List<Trip>, summary: ResultsSummary): GetSearchResultsAIResponse {
        val tripOptions = results.map { trip ->
            TripOption(
                trip.tripId,
                trip.origin,
                trip.destination,
                trip.departureTime,
                trip.arrivalTime,
                trip.price,
                trip.operator,
                trip.vehicle.value
            )
        }

        return GetSearchResultsAIResponse(
            searchResults = tripOptions,
            suggestions = if (results.isNotEmpty()) {
                // The earliest and cheapest entries exist whenever results are non-empty, but
                // FASTEST is left out when no trip has a duration, so it may be missing.
                val fastest = summary.results.firstOrNull { it.sortOrder == RouteSortOrder.FASTEST }
                val cheapest = summary.results.first { it.sortOrder == RouteSortOrder.CHEAPEST }
                val earliest = summary.results.first { it.sortOrder == RouteSortOrder.EARLIEST }

                Suggestions(
                    fastestTripId = fastest?.tripId,
                    cheapestTripId = cheapest.tripId,
                    earliestTripId = earliest.tripId
                )
            } else null,
            isNoResults = results.isEmpty()
        )
    }

    /**
     * Converts the polled departures into Trip objects. Departures that book externally are
     * dropped, so the indices from flatMapIndexed leave gaps. The final mapIndexed renumbers
     * tripId from 0 without gaps; for example, if departure 1 of 0..2 is dropped, the others end
     * up with IDs 0 and 1.
     */
    private fun XDepartures.toTripResults(): List<Trip> {
        return trips.flatMapIndexed { index, departureAndPrice ->
            val departure = departureAndPrice.trip
            // Only the first leg is read. Its first segment supplies the origin, departure time,
            // operator and vehicle, and its last segment supplies the destination and arrival
            // time.
            val leg = departure.legs.firstOrNull()
            val segment = leg?.segments?.firstOrNull()
            val lastSegment = leg?.segments?.lastOrNull()

            if (departure.isBookOnExternal()) return@flatMapIndexed emptyList<Trip>()

            // The cheapest fare across all legs' class options is chosen by full total amount. Its
            // display total then depends on whether the session is a round trip. It stays null
            // when there are no fare options.
            val price = departureAndPrice.classFareOptionsPerLeg.values.flatten()
                .minByOrNull { it.fullPrices.total.amount }
                ?.fullPrices?.totalForDisplay(searchFlowRepository.isRoundTrip)

            return@flatMapIndexed listOf(
                Trip(
                    tripId = index,
                    origin = segment?.originLocation?.cityName ?: "Unknown",
                    destination = lastSegment?.destinationLocation?.cityName ?: "Unknown",
                    departureTime = segment?.departureDate?.let {
                        tripDepartureTimeFormatter.formatZonedDateTime(
                            it
                        )
                    } ?: "Unknown",
                    arrivalTime = lastSegment?.arrivalDate?.let {
                        tripDepartureTimeFormatter.formatZonedDateTime(
                            it
                        )
                    } ?: "Unknown",
                    price = price?.formatWithFullCurrency() ?: "Unknown",
                    operator = segment?.operator?.displayName ?: "Unknown",
                    operatorLogoUrl = segment?.operator?.logoUrl,
                    departureTimeAsObject = segment?.departureDate,
                    arrivalTimeAsObject = lastSegment?.arrivalDate,
                    priceAsNumber = price?.amount,
                    priceCurrency = price?.currency,
                    durationAsMinutes = segment?.departureDate?.let { departure ->
                        lastSegment?.arrivalDate?.let { arrival -> departure.minutesBetween(arrival) }
                    },
                    napiId = departure.id,
                    vehicle = segment?.vehicle?.vehicleType ?: VehicleType.UNKNOWN
                )
            )
        }.mapIndexed { index, trip -> trip.copy(tripId = index) }
    }

    /**
     * Builds one ADULT passenger per count, so 3 gives three adults. A count of 0 or less gives an
     * empty list, because the range 1..n is empty.
     */
    private fun createPassengerList(passengerCount: Int) = (1..passengerCount).map {
        Passenger(PassengerCategory.ADULT)
    }

    /**
     * priceAsNumber and priceCurrency are force-unwrapped, so converting a trip with no priced
     * fare throws a NullPointerException. Trip stores "Unknown" as the display price but null
     * here when no fare option exists.
     */
    private fun Trip.toTripOption(
        sortOrder: RouteSortOrder,
        durationFormatter: (Double) -> String
    ) = SearchResult(
        sortOrder = sortOrder,
        priceFormatted = PriceFormatter.format(
            priceMinor = priceAsNumber!!,
            currency = priceCurrency!!
        ),
        durationFormatted = durationAsMinutes?.let {
            // The duration in minutes is passed as a Double, for example 95L becomes 95.0.
            durationFormatter.invoke(it.toDouble())
        },
        departureTimeFormatted = departureTimeAsObject?.let {
            tripDepartureTimeFormatter.formatZonedDateTime(it)
        } ?: "",
        arrivalTimeFormatted = arrivalTimeAsObject?.let {
            tripDepartureTimeFormatter.formatZonedDateTime(it)
        } ?: "",
        operatorLogoUrl = operatorLogoUrl ?: "",
        vehicle = vehicle,
        tripId = tripId
    )

    /**
     * Returns the first suggestion that is a city with stop type OTHER, after moving names that
     * start with the search text (ignoring case) to the front. compareValues orders false before
     * true, and sortedWith is stable, so the original order is kept inside each group. For
     * example, "Par" puts Paris ahead of Lyon. If no city matches, it throws
     * IllegalArgumentException, which fails the Single it runs in.
     */
    private fun findCitySuggestion(places: List<Suggestion>, searchText: String) =
        places.sortedWith { a, b ->
            val aStartsWith = a.cityName.startsWith(searchText, true)
            val bStartsWith = b.cityName.startsWith(searchText, true)
            compareValues(!aStartsWith, !bStartsWith)
        }.firstOrNull {
            it.placeType == PlaceType.CITY && it.stopType == LocationType.OTHER
        } ?: throw IllegalArgumentException("No place found for query: $searchText")


    // Helper method to update UI state and notify listeners
    private fun setUiState(state: SearchForm) {
        // The field is set before listeners are notified, so any copy() made after this call
        // builds on the same state that was published.
        uiState = state
        mivoNixLiveDataState.setSearchForm(state)
    }

    // Helper method to notify listeners of search results
    private fun publishResults(summary: ResultsSummary) {
        // Results are published separately from the form state, and step 3 clears them when a new
        // search starts.
        mivoNixLiveDataState.setSummary(summary)
    }

    /**
     * parameter must be non-null. The form is reset at the start of every call, so no flags or
     * search params carry over from a previous request.
     */
    override fun execute(parameter: Parameters?): Single<GetSearchResultsAIResponse> {
        val searchParameters = parameter!!.updateSearchFormAIRequest
        val formatDuration = parameter.durationFormatter

        // Initialize UI state
        setUiState(
            SearchForm(
                isPerformingOriginSuggestionSearch = true
            )
        )

        // --- Step 1: Search origin location
        return with(searchParameters) {
            // The query is the origin text, with ", country" appended when a country is given, and
            // the lookup is limited to 5 places. Without an origin, an empty list stands in so the
            // later steps can still chain on it.
            val originOnlineSearch = origin?.let {
                placesRepository.getPlaces(
                    "$it${originCountry?.let { ", $originCountry" } ?: ""}",
                    null, 5
                ).doOnSubscribe {
                    setUiState(uiState.copy(isPerformingOriginSuggestionSearch = true))
                }.doOnSuccess { places ->
                    val match = findCitySuggestion(places, it)
                    val passengers = createPassengerList(searchParameters.passengers)
                    // A fresh SearchForm is built instead of a copy, so only searchParams comes
                    // from the previous state. Any existing params are kept, and the origin and
                    // passengers are overwritten.
                    setUiState(
                        SearchForm(
                            isPerformingOriginSuggestionSearch = false,
                            searchParams = uiState.searchParams?.copy(
                                origin = match.toSearchLocation(),
                                passengers = passengers
                            ) ?: MivoNixSearchParameters(
                                origin = match.toSearchLocation(),
                                passengers = passengers
                            )
                        )
                    )
                }.doOnError {
                    // The loading flag is cleared before the throw, so the form does not stay in a
                    // searching state after the error.
                    setUiState(
                        uiState.copy(
                            isPerformingOriginSuggestionSearch = false
                        )
                    )
                    throw SearchAIUseCaseException("Tell the user there was a problem with the origin location")
                }
            } ?: Single.just(emptyList<Suggestion>())

            // --- Step 2: Search destination location ---
            val destinationOnlineSearch = destination?.let {
                // The destination lookup runs only after the origin lookup succeeds. The raw first
                // origin place, not the filtered city match, is passed as the second getPlaces
                // argument. That argument is null when origin was absent and the list is empty.
                originOnlineSearch.flatMap { places ->
                    val originPlace = places.firstOrNull()

                    placesRepository.getPlaces(
                        "$destination${destinationCountry?.let { ", $destinationCountry" } ?: ""}",
                        originPlace?.id,
                        limit = 5
                    ).doOnSubscribe {
                        // The destination flag is raised only when the destination request is
                        // subscribed, that is, after the origin lookup has finished.
                        setUiState(uiState.copy(isPerformingDestinationSuggestionSearch = true))
                    }.doOnSuccess { responses ->
                        val match = findCitySuggestion(responses, destination!!)
                        val passengers = createPassengerList(searchParameters.passengers)
                        setUiState(
                            SearchForm(
                                isPerformingOriginSuggestionSearch = false,
                                searchParams = uiState.searchParams?.copy(
                                    destination = match.toSearchLocation(),
                                    passengers = passengers
                                ) ?: MivoNixSearchParameters(
                                    destination = match.toSearchLocation(),
                                    passengers = passengers
                                )
                            )
                        )
                    }.doOnError {
                        // The destination loading flag is cleared before rethrowing, in the same
                        // way as the origin error path.
                        setUiState(
                            uiState.copy(
                                isPerformingDestinationSuggestionSearch = false
                            )
                        )
                        throw SearchAIUseCaseException("Tell the user there was a problem with the destination location")
                    }
                }
            } ?: originOnlineSearch


            // --- Step 3: Search and wait for results ---
            if (origin != null && destination != null && departureDate != null) {

                // Built here once and used as the passengers of the search request.
                val passengerCount = createPassengerList(searchParameters.passengers)
                // The raw departureDate text is parsed and shadows the request field for the rest
                // of this block.
                val departureDate = departureDateParser.parse(departureDate)

                // The origin match is read by blocking on originOnlineSearch inside this flatMap.
                // Both places go through findCitySuggestion again, so they are the same matches
                // that the form state received.
                destinationOnlineSearch.flatMap { destinationPlaces ->
                    val originPlace =
                        originOnlineSearch.blockingGet().let { findCitySuggestion(it, origin) }
                    val destinationPlace = findCitySuggestion(destinationPlaces, destination)
                    // The search's result is treated as the poll URL: flatMapPublisher below casts
                    // it to String before polling.
                    createSearchUseCase.search(
                        SearchTripsUseCase.Parameters(
                            originId = originPlace.id,
                            originType = originPlace.placeType,
                            destinationId = destinationPlace.id,
                            destinationType = destinationPlace.placeType,
                            passengers = passengerCount,
                            date = departureDate,
                            returnDate = null
                        ),
                    ).doOnSubscribe {
                        // The previous summary is cleared when the search is subscribed, so
                        // results from an earlier request are not shown while a new one runs.
                        mivoNixLiveDataState.clearSummary()
                        setUiState(
                            uiState.copy(
                                isPerformingSearch = true,
                                isPollingResults = true,
                                searchParams = uiState.searchParams?.copy(
                                    departureDate = departureDate
                                )
                            )
                        )
                    }.doOnError {
                        // Both flags are cleared on failure before the error is thrown, keeping
                        // the form out of a loading state.
                        setUiState(uiState.copy(isPerformingSearch = false, isPollingResults = false))
                        throw SearchAIUseCaseException("Failed to search for trips")
                    }
                }.flatMapPublisher { pollUrl ->
                    pollLegSearchResultsUseCase.fetchDepartures(
                        parameters = PollDeparturesUseCase.PollParameters(
                            pollNextLegUrl = pollUrl as String
                        )
                    ).doOnSubscribe {
                        // Polling can emit several times. lastOrError keeps only the final
                        // emission and signals an error if polling completes without emitting.
                        setUiState(
                            uiState.copy(
                                isPerformingSearch = true,
                                isPollingResults = true
                            )
                        )
                    }.doOnComplete {
                        // The flags are cleared only when polling completes. An error during
                        // polling does not reach this callback.
                        setUiState(uiState.copy(isPerformingSearch = false, isPollingResults = false))
                    }
                }.lastOrError().map { results ->
                    val tripsAsObject = results.toTripResults()
                    // The trips are stored before the summary is built, so the tripIds held in
                    // memory match the IDs in the published summary and the returned suggestions.
                    memory.setTrips(tripsAsObject)
                    val summary = pickTopResults(tripsAsObject, formatDuration)
                    publishResults(summary)
                    return@map toResultsState(tripsAsObject, summary)
                }

            } else {
                // Not enough data; return a placeholder result
                destinationOnlineSearch.flatMap {
                    // The available lookups are still awaited so the form state is updated. For
                    // example, with only an origin given, missingArgs is ["destination",
                    // "departure_date"]: blank entries are filtered out.
                    Single.just(
                        GetSearchResultsAIResponse(
                            missingArgs = listOf(
                                if (origin == null) "origin" else "",
                                if (destination == null) "destination" else "",
                                if (departureDate == null) "departure_date" else ""
                            ).filter { it.isNotEmpty() }
                        )
                    )
                }
            }
        }
    }
}
