/*
 * Drives the class-fare selection screen. selectTrip loads a cached trip for a leg and publishes a
 * view state of its fares, keeping an earlier choice or picking the cheapest fare with enough
 * seats. updateFareSelection only moves the highlighted fare. selectFare commits the choice to the
 * search session store, then either polls the next leg or navigates to checkout and tracks the
 * departure. The view state and current selection live in the SavedStateHandle, and navigation
 * events reach a handler only after selectTrip has stored one.
 */
package com.raldevio.android.app.features.results

import app.analytics.events2.SelectDeparture
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.LegSelectedSearchedTrip
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip
import extensions.RequiredFields
import formatters.formatPassengers
import ai.prompt.AssistantSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger
import app.functions.Mapper
import app.model2.ClassUIModel
import app.model2.NavigationEvent
import app.resources3.ResourceProvider
import app.search.SearchSessionStore
import app.core.ValueHolder
import app.core.savedStateProperty
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel

class ClassFareSelectionViewModel(
    private val searchFlowRepository: SearchSessionStore,
    private val mapper: Mapper<SearchedTrip, List<ClassUIModel>>,
    private val logger: Logger,
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    private val appFeatures: AssistantSettings,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(), ClassFareSelectionContract {

    /**
     * Backed by the SavedStateHandle under STATE_VIEW, so after restoration it is already non-null
     * and selectTrip skips reloading.
     */
    private val currentViewState: MutableLiveData<ClassFareSelectionContract.ViewState?> by lazy {
        savedStateHandle.getLiveData(STATE_VIEW)
    }
    override val viewState: MutableLiveData<ClassFareSelectionContract.ViewState?> = currentViewState

    /**
     * Pair of fare id and class id, also kept in the handle so a highlighted fare survives
     * recreation.
     */
    private val currentFareSelection: ValueHolder<Pair<String?, String?>?> by lazy {
        savedStateHandle.savedStateProperty(STATE_CURRENT_FARE_SELECTION)
    }

    /**
     * Set on each selectTrip call; while null, navigation events from selectFare and its helpers
     * are dropped.
     */
    private var actionsHandler: ResultsListInjector? = null

    fun selectTrip(
        tripId: String,
        leg: Int,
        searchFlowActionsHandler: ResultsListInjector
    ): Job =
        viewModelScope.launch {
            // Stored before the early return so a recreated screen still receives events through
            // its new handler.
            actionsHandler = searchFlowActionsHandler

            if (currentViewState.value != null) {
                return@launch
            }

            // Waits for the grouped results, whose awaited search parameters must be non-null,
            // then looks the trip up among the cached trips of the requested leg.
            searchFlowRepository
                .groupResults(this)
                .await()!!
                .let { searchParams ->
                    searchFlowRepository.getLegTrips(leg).orEmpty().firstOrNull { it.trip.id == tripId }
                        .let { selectedTripCachedValue ->

                            if (selectedTripCachedValue == null) {
                                // A trip missing from the cache is logged and reported as expired
                                // results rather than shown as an empty list.
                                logError(logger, TAG, TripFareNotFoundInCache, LOG_INVALID_TRIP, tripId)
                                searchFlowActionsHandler.injectList(NavigationEvent.ShowExpiredResultsWarning)

                            } else {
                                selectTripForLeg(leg, searchParams, selectedTripCachedValue)
                            }
                        }
                }
        }

    /**
     * Chooses an initial selection only when no view state exists yet, then publishes a fresh view
     * state from the mapped fares and formatted passenger text.
     */
    private fun selectTripForLeg(legIndex: Int, searchParameters: SearchParameters, cachedDeparture: SearchedTrip) {
        if (currentViewState.value == null) {
            // Keep the fare chosen earlier for this leg if it is still offered, else take the first fare with enough seats
            val previousSelection = searchFlowRepository.getLegSelectedTrip(legIndex)?.let {
                // The earlier choice is its fare id paired with the first class id among its
                // per-segment selections; with no stored trip, both parts are null. Example: a
                // stored F2 with class C1 is kept if (F2, C1) is among this trip's fare options.
                it.fareId to it.classSelections.values.first()
            } ?: (null to null)

            var foundPreviousFare = false
            if (previousSelection.first != null && previousSelection.second != null) {
                val classFareOptions =
                    cachedDeparture.getFaresSortedByPrice(searchFlowRepository.selectedLegCount)
                val faresToSeat = classFareOptions
                    .map { it.fareId to it.classSelections.first().classId }

                if (faresToSeat.isNotEmpty() && previousSelection in faresToSeat) {
                    currentFareSelection.value = previousSelection
                    foundPreviousFare = true
                }
            }

            if (!foundPreviousFare) {
                val totalPassengers = searchParameters.passengers.size
                // Fares are sorted by price, so the first match is the cheapest fare with room,
                // and a null seat count counts as enough. Example: with 3 passengers and seat
                // counts 2, null and 5, the second fare is picked.
                cachedDeparture.getFaresSortedByPrice(searchFlowRepository.selectedLegCount).find {
                    (it.availableSeats ?: totalPassengers) >= totalPassengers
                }?.let {
                    currentFareSelection.value = it.fareId to it.classSelections.first().classId
                }
            }
        }

        // If no fare has enough seats and nothing was kept, the selection is never set and the
        // view state is published with no fare highlighted.
        currentViewState.value = ClassFareSelectionContract.ViewState(
            cachedDeparture.trip.id,
            mapper.map(cachedDeparture),
            formatPassengers(searchParameters.passengers, resources, appFeatures),
            currentFareSelection.value ?: (null to null)
        )
    }

    /**
     * Navigation is sent before tracking, and it requires selectedSearchParams to be non-null.
     */
    private fun notifyTripSelected(selectedTrip: SearchedTrip) {
        actionsHandler?.injectList(
            NavigationEvent.NavigateToCheckout(requireNotNull(searchFlowRepository.selectedSearchParams))
        )

        trackSelectDeparture(selectedTrip)
    }

    private fun navigateToPollNextLeg(pollNextLegUrl: String) {
        // Stores the next-leg URL in the session store, then asks the handler to show results for
        // leg index 1.
        searchFlowRepository.destination = pollNextLegUrl
        actionsHandler?.injectList(NavigationEvent.ShowLegResults(pollNextLegUrl, 1))
    }

    override fun selectFare(tripId: String, fareId: String, classId: String) {
        // The trip must exist in the search history and still offer this exact fare and class pair
        // for the current leg; otherwise the results are treated as expired.
        val departure = searchFlowRepository.searchHistory?.firstOrNull { searchedTrip ->
            searchedTrip.trip.id == tripId
                    && searchedTrip.getFaresSortedByPrice(searchFlowRepository.selectedLegCount)
                .any { it.classSelections.first().classId == classId && it.fareId == fareId }
        }

        if (departure == null) {
            logError(logger, TAG, TripFareNotFoundInCache, LOG_INVALID_TRIP_CLASS, tripId, fareId, classId)
            actionsHandler?.injectList(NavigationEvent.ShowExpiredResultsWarning)
            return
        }

        // Cannot be null here, because the same match was found while locating departure.
        val selectedClassFareOptions = departure.getFaresSortedByPrice(searchFlowRepository.selectedLegCount)
            .firstOrNull { it.fareId == fareId && it.classSelections.first().classId == classId }!!

        val selectedPriceGroupIds = selectedClassFareOptions.priceGroups.map { it.id }.toSet()
        val selectedTicketOptionIds = selectedClassFareOptions.classSelections.map { it.ticketOptionId }.toSet()
        // Set before notifyTripSelected, whose tracking requires a non-null selection.
        currentFareSelection.value = fareId to classId

        searchFlowRepository.apply {

            // The chosen class id is applied to every segment of the current leg, and the trip is
            // stored under the store's passengerCount.
            setLegSelectedTrip(
                passengerCount,
                LegSelectedSearchedTrip(
                    departure,
                    selectedLegCount,
                    fareId,
                    departure.getListOfSegmentIdsForLeg(selectedLegCount)
                        .associateWith { classId },
                    selectedPriceGroupIds,
                    selectedTicketOptionIds
                )
            )
        }

        val pollNextLegUrl = departure.pollNextLegUrl
        // When passengerCount is 0 (tracked as outbound) and a next-leg URL exists, the selected
        // price group and ticket option ids are added to the URL and the next leg is polled.
        // Otherwise the flow goes to checkout.
        if (pollNextLegUrl != null && searchFlowRepository.passengerCount == 0) {
            navigateToPollNextLeg(
                RequiredFields.withRequiredFields(
                    pollNextLegUrl,
                    selectedPriceGroupIds,
                    selectedTicketOptionIds
                )
            )
        } else {
            notifyTripSelected(departure)
        }
    }

    override fun updateFareSelection(fareId: String, classId: String) {
        currentFareSelection.value = fareId to classId
        val listInitValue: ClassFareSelectionContract.ViewState? = currentViewState.value
        // The saved selection changes even when no view state exists yet, and the view state stays
        // null until selectTrip publishes one.
        currentViewState.value = listInitValue?.copy(currentFareSelection = fareId to classId)
    }

    private fun trackSelectDeparture(selectedTrip: SearchedTrip) {
        // A passengerCount of 0 is reported as the outbound leg; any other value is reported as
        // return.
        val leg = if (searchFlowRepository.passengerCount == 0) {
            SelectDeparture.Leg.OUTBOUND
        } else {
            SelectDeparture.Leg.RETURN
        }
        val (fareId: String?, classId: String?) = requireNotNull(currentFareSelection.value) {
            "Current fare selection must be already set before tracking SelectDeparture"
        }

        // Looks the fare up in the unsorted per-leg options; if it is absent, the class and fare
        // names are sent as null.
        val selectedFare = selectedTrip.classFareOptionsPerLeg[searchFlowRepository.selectedLegCount]?.firstOrNull {
            it.classSelections.first().classId == classId && it.fareId == fareId
        }

        tracker.dispatchTrack(
            SelectDeparture(
                bookingType = SelectDeparture.BookingType.DIRECT,
                leg = leg,
                operatorName = selectedTrip.trip.legs[0].segments[0].operator.displayName,
                className = selectedFare?.classSelections?.first()?.className,
                fareName = selectedFare?.fareName,
            )
        )
    }

    /**
     * Singleton error passed to logError when a trip, fare or class lookup misses the cache.
     */
    object TripFareNotFoundInCache : Throwable(message = "Trip fare was not found in the in-memory cache")

    companion object {
        private const val TAG = "ClassFareSelectionViewModel"
        private const val LOG_INVALID_TRIP = "Trip with id %s was not found in cache"
        private const val LOG_INVALID_TRIP_CLASS =
            "Trip with id %s fare id %s and classId %s was not found in cache"
        /**
         * Keys into the SavedStateHandle; renaming them drops any state saved under the old keys.
         */
        private const val STATE_VIEW = "STATE_VIEW"
        private const val STATE_CURRENT_FARE_SELECTION = "STATE_CURRENT_FARE_SELECTION"
    }
}
