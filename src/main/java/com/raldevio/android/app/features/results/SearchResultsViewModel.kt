/*
 * Runs the trip search results screen for an outbound leg (index 0) and a return leg (index 1). A
 * search validates the parameters and creates a search that yields a poll URL, and pollLegResults
 * then streams departure batches. Each batch is stored in SearchSessionStore, mapped and sorted
 * into a SearchResultsState, and posted to that leg's LiveData. The session store holds the shared
 * state: leg index, sort order, currency, search parameters and selected trips. isPolling stops a
 * refresh from starting a second search or poll while one is running. An optional deeplink driver
 * is told when each poll cycle starts and finishes, and sends navigation back through
 * onNavigationEvent.
 */
package com.raldevio.android.app.features.results

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.raldevio.android.app.features.results.driver.BusSchedulesResultsDeeplinkDriver
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.LegSelectedSearchedTrip
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.XDepartures
import com.raldevio.android.domain.models.cityNameForTracking
import com.raldevio.android.domain.models.countryNameForTracking
import com.raldevio.android.domain.models.label
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase
import com.raldevio.android.tracking.trackables.results.ViewLoadedResults
import app.time.DateTimeService
import app.time.daysBetween
import deeplink.DeeplinkUrlFactory
import app.device.CoroutineDispatcherProvider
import errors.toErrorMessage
import errors.trackError
import app.analytics.steps.FlowArea
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.SelectDateTab as DepartureDateChanged
import events.ResetSearchEvent
import app.analytics.events2.SortedResults
import events.ViewLoadedResultsEvent
import app.analytics.events2.ViewResults
import app.analytics.events2.ViewClassFilterBanner
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.parcelize.Parcelize
import app.state.SingleLiveEvent
import app.logging.Logger
import app.functions.Mapper
import app.prefs2.PreferencesStore as IPreferences
import app.resources3.ResourceProvider
import resourceids.StringIds
import app.search.tracking.ClickSearchEvent
import app.search.SearchSessionStore
import app.tracking2.TrackerDispatcher
import app.tracking.leg.createLegTrackingInfo
import app.model2.BannerModel
import app.model2.BannerType
import app.model2.AnnotationStyles as DepartureUIModel
import app.model2.NavigationEvent
import app.model2.ResultsHeaderUIModel
import ui.ResultsSort
import app.model2.SelectedOutboundTripUIModel
import unnamed.SortOrder

/**
 * Log tag used for every logger call and logError report in this class.
 */
private const val TAG = "SearchResultsViewModel"

class SearchResultsViewModel(
    internal val searchFlowRepository: SearchSessionStore,
    private val validateAndEnhanceSearchParamsUseCase: ValidateAndEnhanceSearchParamsUseCase,
    private val createSearchUseCase: SearchTripsUseCase,
    private val pollLegSearchResultsUseCase: PollDeparturesUseCase,
    private val resultsHeaderMapper: Mapper<Pair<SearchParameters, Boolean>, ResultsHeaderUIModel>,
    private val resultsDepartureMapper: Mapper<XDepartures, List<DepartureUIModel>>,
    private val resultsBannersUIModelMapper: dagger.Lazy<Mapper<XDepartures, List<BannerModel>>>,
    private val resources: ResourceProvider,
    internal val dateTimeService: DateTimeService,
    private val tracker: TrackerDispatcher,
    internal val logger: Logger,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val appPreferences: dagger.Lazy<IPreferences>,
    private val shareableLinkFactory: dagger.Lazy<DeeplinkUrlFactory>
) : BaseViewModel(), NavigationEventHandler {

    /**
     * Handle for the pending expired-results timer, so scheduleEmitAction can tell whether one is
     * already waiting.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Set only by initDeeplinkDriver; while null, every deeplink callback below is skipped through
     * the safe calls.
     */
    internal var deeplinkDriver: BusSchedulesResultsDeeplinkDriver? = null

    /**
     * Tracking payload cached by mapToViewState each time a complete batch is mapped;
     * trackResultsViewed sends the latest one.
     */
    private var viewLoadedResults: ViewLoadedResults? = null

    /**
     * The explicit JVM getter name keeps the generated getter from clashing with the private
     * getOutboundLiveData function of the same signature.
     */
    @get:JvmName("outboundLiveDataHolder")
    private val outboundLiveData by lazy { MutableLiveData<SearchResultsState>() }

    @get:JvmName("returnLiveDataHolder")
    private val returnLiveData by lazy { MutableLiveData<SearchResultsState>() }

    /**
     * Indexed by leg index, so 0 is outbound and 1 is return; callers index it with the store's
     * leg index, and any other index would throw.
     */
    internal val liveDataList by lazy { mutableListOf(getOutboundLiveData(), getReturnLiveData()) }

    /**
     * One-shot navigation events for the screen, fed by timers, trip selection, filters and the
     * deeplink driver.
     */
    internal val actionBus by lazy { SingleLiveEvent<NavigationEvent>() }

    /**
     * Handed to the deeplink driver, which publishes its DriverState through it.
     */
    internal val bannerBus by lazy { SingleLiveEvent<BusSchedulesResultsDeeplinkDriver.DriverState>() }

    private var deeplinkInProgress = false

    /**
     * Atomic because it is set from coroutine dispatchers and from Rx callbacks on other threads;
     * true from the start of a search until the final batch arrives or an error is handled.
     */
    internal val isPolling = AtomicBoolean(false)

    /**
     * Posts ShowExpiredResultsWarning once ttl milliseconds have passed, using a
     * computation-scheduler delay.
     */
    internal fun scheduleEmitAction(ttl: Long) {

        // True when no timer exists yet or the last one is disposed, so repeated calls while a
        // timer is pending do not stack warnings.
        if (disposable?.isDisposed != false) {
            // The subscription is also registered through addDisposable, so it lives in the same
            // set that clearDisposables empties.
            disposable = io.reactivex.rxjava3.core.Single.just(NavigationEvent.ShowExpiredResultsWarning)
                .delay(ttl, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .subscribe { action -> getActionBus().postValue(action) }
                .also { addDisposable(it) }
        }
    }

    /**
     * Turns one departures batch into the screen state for its leg; a complete batch gives Loaded
     * and also refreshes the cached tracking payload, an incomplete one gives Loading.
     */
    internal fun mapToViewState(
        searchParameters: SearchParameters,
        xDepartures: XDepartures
    ): SearchResultsState {
        // Any leg index other than 0 counts as the return leg, both for the header and for showing
        // the chosen outbound trip.
        val isReturnLeg = xDepartures.currentLegIndex != 0

        val selectedOutboundTrip = searchFlowRepository.getLegSelectedTrip(0)
        // The outbound trip summary is shown only on the return leg, and only if an outbound trip
        // has been selected.
        val outboundTripSelected =
            if (selectedOutboundTrip != null && isReturnLeg) {
                selectedOutboundTrip.toSelectedTripUIModel()
            } else {
                null
            }

        val resultHeaderUIModel: ResultsHeaderUIModel =
            resultsHeaderMapper.map(searchParameters to isReturnLeg)

        // Sorting here uses the sort order stored in the session, so every batch comes out in the
        // order the user last picked.
        val departures: List<DepartureUIModel> =
            sortDepartures(resultsDepartureMapper.map(xDepartures))

        // SortOrder.valueOf throws IllegalArgumentException if the stored name matches no
        // constant.
        val currentSort: SortOrder =
            SortOrder.valueOf(searchFlowRepository.getSortOrder())

        return if (xDepartures.isComplete) {
            viewLoadedResults = buildViewLoadedResults(
                searchParameters,
                xDepartures,
                departures
            )

            SearchResultsState.Loaded(
                outboundTripSelected,
                resultHeaderUIModel,
                departures,
                ResultsSort(currentSort),
                resultsBannersUIModelMapper.get().map(xDepartures)
            )
        } else {
            SearchResultsState.Loading(
                outboundTripSelected,
                resultHeaderUIModel,
                departures,
                ResultsSort(currentSort),
                resultsBannersUIModelMapper.get().map(xDepartures)
            )
        }
    }

    /**
     * Gathers analytics for a loaded result set: counts, operator names, the cheapest trip's price
     * and leg details, and a share link.
     */
    private fun buildViewLoadedResults(
        searchParameters: SearchParameters,
        xDepartures: XDepartures,
        departuresList: List<DepartureUIModel>
    ): ViewLoadedResults {
        // Cheapest by raw price amount; for an empty list this is null, and then trip, price and
        // targetTripLeg below are null too.
        val cheapest: DepartureUIModel? = departuresList.minByOrNull { departure -> departure.cheapestPrice.amount }

        val trip: SearchedTrip? = xDepartures.trips.find { trip ->
            trip.trip.id == cheapest?.id
        }

        val price =
            trip?.getCheapestTripPricePerPassenger(
                searchFlowRepository.getCurrentLegId()
            )?.totalForDisplay(
                searchFlowRepository.isRoundTrip()
            )?.format(0)

        val itemCount = xDepartures.trips.size

        // Operator display names across every segment of every trip; the set drops duplicates, so
        // two segments run by the same operator count once.
        val operators = xDepartures.trips.flatMap { it.listOfAllSegments }
            .map { it.operator.displayName }.toSet()

        // With transfers [0, 1, 2] across three departures, this gives 2 and intermediateStopCount
        // gives 1.
        val multiConnectionCount = departuresList.count { d ->
            d.numberOfTransfers > 0
        }

        val intermediateStopCount = departuresList.count { d ->
            d.numberOfTransfers > 1
        }

        val isWarning = xDepartures.containsAlternativeLocations

        val hasReturn = searchParameters.isRoundTripSearch

        val passengerCount: Int = searchParameters.passengers.size

        // Picks the cheapest trip's leg whose id matches the session's current leg id.
        val targetTripLeg =
            trip?.trip?.legs?.firstOrNull {
                it.id == searchFlowRepository.getCurrentLegId()
            }

        // An empty string stands in for the price when no cheapest trip was found.
        val legTrackingInfo = createLegTrackingInfo(
            targetTripLeg,
            searchParameters,
            price ?: ""
        )

        // shorten = false requests the full shareable link.
        val shareableLink =
            shareableLinkFactory.get().createShareableLink(searchParameters, shorten = false)

        return ViewLoadedResults(
            itemCount,
            operators,
            multiConnectionCount,
            intermediateStopCount,
            isWarning,
            hasReturn,
            passengerCount,
            legTrackingInfo,
            shareableLink,
            getCurrentLegIndex()
        )
    }

    /**
     * Builds the create-search call from the parameters, emitting the poll URL for the first leg.
     */
    private fun createSearchObservable(parameters: SearchParameters): io.reactivex.rxjava3.core.Single<String> {
        // These hard casts throw ClassCastException for a location that is not a FullLocation;
        // since this runs inside flatMap, RxJava routes it to the error handler in
        // searchWithParameters.
        val fullLocationFrom = parameters.origin as SearchLocation.FullLocation
        val fullLocationTo = parameters.destination as SearchLocation.FullLocation
        val searchParameters = SearchTripsUseCase.Parameters(
            fullLocationFrom.id,
            fullLocationFrom.type,
            fullLocationTo.id,
            fullLocationTo.type,
            parameters.passengers,
            parameters.departureDate,
            parameters.returnDate
        )

        return createSearchUseCase.search(searchParameters).map { it as String }
            .doOnSubscribe {
                // On subscribe, the outbound LiveData gets a state mapped from an empty departure
                // list, so the screen has a header before any results arrive.
                getLiveDataList()[0].postValue(
                    mapToViewState(
                        parameters,
                        XDepartures(emptyList())
                    )
                )
            }
    }

    /**
     * Starts a fresh search: validate and enhance the parameters, create the search, then poll leg
     * 0 with the URL it returns.
     */
    internal fun searchWithParameters(searchParameters: SearchParameters) {
        // Cancels subscriptions that are still running, so a poll or timer from an earlier search
        // cannot keep posting into the LiveData.
        clearDisposables()
        // Set here as well as in refreshResults, because actualLoadResults and changeDepartureDate
        // call this directly.
        isPolling.set(true)

        val subscription =
            validateAndEnhanceSearchParamsUseCase.execute(
                ValidateAndEnhanceSearchParamsUseCase.Parameters(
                    searchParameters
                )
            ).flatMap { validatedParams: SearchParameters ->
                createSearchObservable(validatedParams)
            }.toFlowable()
                .subscribe(
                    { pollNextLegUrl: String ->
                        logger.log(TAG, "pollLegResults called from fetchResultsFromServer")
                        // Every new search starts polling at the outbound leg.
                        pollLegResults(pollNextLegUrl, 0)
                    },
                    { error: Throwable ->
                        handleLoadError(
                            getLiveDataList()[0],
                            error,
                            0
                        )
                        // Start and finish are both signalled with an empty result, so the
                        // deeplink driver still completes its cycle after a failed search.
                        deeplinkDriver?.onSearchStarted()
                        deeplinkDriver?.onSearchFinished(
                            XDepartures(emptyList())
                        )
                        // The failure is logged only when the deeplink driver is set.
                        if (deeplinkDriver != null) {
                            logError(
                                logger,
                                TAG,
                                FailedToEnhanceSearchParamsComingFromDeeplink,
                                error.localizedMessage ?: ""
                            )
                        }
                    }
                )

        addDisposable(subscription)
    }

    /**
     * Maps each sort order to the analytics sort type; the when is exhaustive, so a new SortOrder
     * constant will not compile until it is mapped here.
     */
    private fun trackSortChanged(sort: SortOrder) {
        tracker.dispatchTrack(
            SortedResults(
                when (sort) {
                    SortOrder.EARLIEST -> SortedResults.ResultsSortType.DEPARTURE_TIME_ASCENDING
                    SortOrder.LATEST -> SortedResults.ResultsSortType.DEPARTURE_TIME_DESCENDING
                    SortOrder.FASTEST -> SortedResults.ResultsSortType.DURATION
                    SortOrder.CHEAPEST -> SortedResults.ResultsSortType.PRICE
                }
            )
        )
    }

    /**
     * Each order has two tie-breakers; for CHEAPEST, two departures at the same price are ordered
     * by departure date, then by shorter duration.
     */
    private fun sortDepartures(departures: List<DepartureUIModel>): List<DepartureUIModel> {
        val comparator: Comparator<DepartureUIModel> =
            when (SortOrder.valueOf(searchFlowRepository.getSortOrder())) {
                SortOrder.EARLIEST -> compareBy<DepartureUIModel> { it.originSchedule.date }
                    .thenBy { it.durationInMinutes }
                    .thenBy { it.cheapestPrice.amount }
                SortOrder.LATEST -> compareByDescending<DepartureUIModel> { it.originSchedule.date }
                    .thenBy { it.durationInMinutes }
                    .thenBy { it.cheapestPrice.amount }
                SortOrder.FASTEST -> compareBy<DepartureUIModel> { it.durationInMinutes }
                    .thenBy { it.originSchedule.date }
                    .thenBy { it.cheapestPrice.amount }
                SortOrder.CHEAPEST -> compareBy<DepartureUIModel> { it.cheapestPrice.amount }
                    .thenBy { it.originSchedule.date }
                    .thenBy { it.durationInMinutes }
            }
        // sortedWith returns a new list, and the sort is stable, so departures equal on all three
        // keys keep the mapper's order.
        return departures.sortedWith(comparator)
    }

    private fun getOutboundLiveData(): MutableLiveData<SearchResultsState> {
        return outboundLiveData
    }

    private fun getReturnLiveData(): MutableLiveData<SearchResultsState> {
        return returnLiveData
    }

    /**
     * Summarises the chosen outbound trip by the price of its selected fare, priced according to
     * whether the search is a round trip.
     */
    private fun LegSelectedSearchedTrip.toSelectedTripUIModel(): SelectedOutboundTripUIModel {
        val price = this.getPriceForSelectedFare(
            searchFlowRepository.isRoundTrip()
        )

        return SelectedOutboundTripUIModel(
            price.format(0)
        )
    }

    /**
     * Puts a leg into the Error state, keeping the header and any outbound summary, and ends the
     * current search.
     */
    internal fun handleLoadError(
        liveData: MutableLiveData<SearchResultsState>,
        throwable: Throwable,
        legIndex: Int
    ): Job = viewModelScope.launch(coroutineDispatcherProvider.default) {
        // Cleared first, so a refresh is allowed again even if building the error state below
        // fails.
        isPolling.set(false)

        val selectedOutboundTripUIModel =
            searchFlowRepository.getLegSelectedTrip(0)?.toSelectedTripUIModel()
        val isComingFromReturn = legIndex != 0
        // Requires stored search parameters; if there are none, the !! throws inside the
        // coroutine.
        val searchParameters = searchFlowRepository.getSearchParamsAsync(this).await()!!
        val resultHeaderUIModel: ResultsHeaderUIModel =
            resultsHeaderMapper.map(searchParameters to isComingFromReturn)

        throwable.trackError(tracker, FlowArea.RESULTS)
        liveData.postValue(
            SearchResultsState.Error(
                selectedOutboundTripUIModel,
                resultHeaderUIModel,
                throwable.toErrorMessage(resources, StringIds.resultsError)
            )
        )
        // Stops every other subscription, so no late batch can overwrite the error state.
        clearDisposables()
    }

    fun getLiveDataList(): List<MutableLiveData<SearchResultsState>> {
        return liveDataList
    }

    /**
     * Entry point for loading results; only an initial load saves the parameters to the session
     * before searching.
     */
    fun actualLoadResults(
        searchParameters: SearchParameters,
        isInitialLoad: Boolean
    ): Job = viewModelScope.launch(coroutineDispatcherProvider.default) {
        if (isInitialLoad) {
            searchFlowRepository.setSearchParams(searchParameters)
        }

        searchWithParameters(searchParameters)
    }

    /**
     * Changing currency saves it and reruns the search through refreshResults; choosing the same
     * currency again does nothing.
     */
    fun updateCurrency(currency: BBCurrency) {
        if (searchFlowRepository.getCurrency() != currency) {
            searchFlowRepository.setCurrency(currency)
            refreshResults()
        }
    }

    /**
     * Selects a trip only while a deeplink driver is set.
     */
    fun selectDeeplinkTrip(tripId: String) {
        if (deeplinkDriver != null) selectOutboundTrip(tripId)
    }

    /**
     * Saves the new departure date and reruns the search, tracking the day distance from the old
     * date to the new one.
     */
    fun changeDepartureDate(newDate: ZonedDateTime): Job = viewModelScope.launch(
        coroutineDispatcherProvider.default
    ) {
        val currentSearchParams = searchFlowRepository.getSearchParamsAsync(this).await()!!

        tracker.dispatchTrack(
            DepartureDateChanged(
                currentSearchParams.departureDate.daysBetween(
                    newDate
                )
            )
        )

        val newSearchParameters = currentSearchParams.copy(departureDate = newDate)

        searchFlowRepository.setSearchParams(newSearchParameters)

        searchWithParameters(newSearchParameters)
    }

    /**
     * Runs on the IO dispatcher because it writes preferences.
     */
    fun resetSearch(): Job = viewModelScope.launch(
        coroutineDispatcherProvider.io
    ) {
        tracker.dispatchTrack(ResetSearchEvent)

        appPreferences.get().dismissFilterByClassBanner()
    }

    /**
     * The sort change is tracked even when the order is unchanged; re-sorting happens only on a
     * real change.
     */
    fun sortResults(sort: SortOrder) {
        trackSortChanged(sort)

        if (SortOrder.valueOf(searchFlowRepository.getSortOrder()) != sort) {

            // This must come before the loop, because sortDepartures reads the order back from the
            // store.
            searchFlowRepository.setSortOrder(sort.name)

            // Re-sorts both legs in place; Error states and legs with no value yet are left as
            // they are.
            getLiveDataList().forEach {
                val state = it.value

                if (state is SearchResultsState.Loaded) {
                    it.postValue(
                        state.copy(
                            departures = sortDepartures(state.departures),
                            currentSort = ResultsSort(sort, true)
                        )
                    )
                } else if (state is SearchResultsState.Loading) {
                    it.postValue(
                        state.copy(
                            departures = sortDepartures(state.departures),
                            currentSort = ResultsSort(sort, true)
                        )
                    )
                }
            }
        }
    }

    /**
     * Replaces the return leg's state with Loading, keeping the header, outbound summary and sort
     * but clearing departures and banners. It uses setValue, so it must be called on the main
     * thread.
     */
    fun showLoadingWithPrevious(previousLoadedState: SearchResultsState.Loaded) {
        getLiveDataList()[1].setValue(
            SearchResultsState.Loading(
                previousLoadedState.selectedOutboundTripUIModel,
                previousLoadedState.resultsHeaderUIModel,
                emptyList(),
                previousLoadedState.currentSort,
                emptyList()
            )
        )
    }

    /**
     * Records the selected trip's base fare as the price for the current leg, then asks for the
     * departure details screen.
     */
    fun selectOutboundTrip(tripId: String, autoSelectTripId: String? = null) {
        val thisTrip =
            searchFlowRepository.getSearchHistory()
                ?.firstOrNull { it.trip.id == tripId }

        // If the trip is not in the search history, null is stored as the leg price.
        searchFlowRepository.setLegPrice(
            searchFlowRepository.currentLegIndex(),
            thisTrip?.getBaseFareOption(
                searchFlowRepository.getCurrentLegId()
            )?.fullPrices?.totalForDisplay(
                searchFlowRepository.isRoundTrip()
            )
        )

        getActionBus()
            .postValue(
                NavigationEvent.ShowDepartureDetails(
                    tripId,
                    searchFlowRepository.currentLegIndex(),
                    thisTrip?.pollNextLegUrl == null || searchFlowRepository.currentLegIndex() == 1,
                    autoSelectTripId
                )
            )
    }

    /**
     * Changes the active leg. Going back to outbound while return results are loaded drops those
     * results back to Loading, and the flag also clears earlier selections.
     */
    fun changeLeg(legIndex: Int, clearPreviousLegSelections: Boolean) {
        searchFlowRepository.setLegIndex(legIndex)

        // The safe cast below cannot fail after this type check, so the null check is only
        // defensive.
        if (legIndex == 0 && getLiveDataList()[1].value is SearchResultsState.Loaded) {
            val item = getLiveDataList()[1].value as? SearchResultsState.Loaded

            if (item != null) {
                showLoadingWithPrevious(item)
            }
        }

        if (clearPreviousLegSelections) {
            searchFlowRepository.clearSearch()
        }
    }

    /**
     * The driver receives the banner bus and this view model as its NavigationEventHandler, so its
     * navigation arrives through onNavigationEvent.
     */
    fun initDeeplinkDriver(searchResultsDeeplinkData: SearchResultsDeeplinkData) {
        deeplinkDriver = BusSchedulesResultsDeeplinkDriver(
            searchResultsDeeplinkData,
            searchFlowRepository,
            getBannerBus(),
            this,
            logger
        )
    }

    fun openFilters(filtersButtonSource: ClickFilterButton.FilterLocation) {
        getActionBus().postValue(NavigationEvent.ShowFilters(filtersButtonSource))
    }

    fun trackSearchClicked() {
        tracker.dispatchTrack(ViewResults(if (getCurrentLegIndex() == 1) ViewResults.Direction.RETURN else ViewResults.Direction.OUTBOUND))
    }

    /**
     * Tracks a search started from a deeplink, using the stored parameters; if none are stored, it
     * returns without tracking or logging.
     */
    fun trackDeeplinkSearch() {
        val searchParams = searchFlowRepository.getSearchParams() ?: return

        val fullLocationFrom = searchParams.origin as? SearchLocation.FullLocation
        val fullLocationTo = searchParams.destination as? SearchLocation.FullLocation

        // Both ends must be FullLocation values, because the event needs their ids, types and
        // tracking names; otherwise only an error is logged.
        if (fullLocationFrom != null && fullLocationTo != null) {
            tracker.dispatchTrack(
                ClickSearchEvent(
                    if (searchParams.returnDate != null) {
                        ClickSearchEvent.TripType.ROUNDTRIP
                    } else {
                        ClickSearchEvent.TripType.ONE_WAY
                    },
                    fullLocationFrom.cityNameForTracking,
                    fullLocationTo.cityNameForTracking,
                    fullLocationFrom.countryNameForTracking,
                    fullLocationTo.countryNameForTracking,
                    fullLocationFrom.type.value,
                    fullLocationTo.type.value,
                    "${fullLocationFrom.label}/${fullLocationTo.label}",
                    searchParams.passengers.size,
                    searchParams.departureDate.toLocalDate(),
                    searchParams.returnDate?.toLocalDate(),
                    false,
                    ClickSearchEvent.SearchTriggerLocation.DEEPLINK,
                    dateTimeService.now().daysBetween(
                        searchParams.departureDate
                    )
                )
            )
        } else {
            logError(
                logger,
                TAG,
                FailedToTrackClickSearch,
                FailedToTrackClickSearch.message!!
            )
        }
    }

    fun trackClassFilterBannerViewed() = tracker.dispatchTrack(ViewClassFilterBanner)

    /**
     * Sends the payload cached by the last complete mapToViewState, so calling it before any
     * complete batch only logs an error.
     */
    fun trackResultsViewed() {
        val results = viewLoadedResults
        if (results != null) {
            tracker.dispatchTrack(results)
        } else {
            logError(
                logger,
                TAG,
                FailedToTrackViewLoadedResults,
                FailedToTrackViewLoadedResults.message!!
            )
        }
    }

    fun trackLegViewed(isFromDeeplinkDeeplinkDriver: Boolean = false) {
        // Only the deeplink driver itself may track while it is handling a deeplink
        if (!isFromDeeplinkDeeplinkDriver && deeplinkDriver?.hasDeeplink() == true) {
            return
        }

        // The leg index in the store decides the direction; any index other than 1 is tracked as
        // outbound.
        tracker.dispatchTrack(
            ViewLoadedResultsEvent(
                if (searchFlowRepository.currentLegIndex() == 1) {
                    ViewLoadedResultsEvent.Leg.RETURN
                } else {
                    ViewLoadedResultsEvent.Leg.OUTBOUND
                }
            )
        )
    }

    fun setDeeplinkInProgress(inProgress: Boolean) {
        deeplinkInProgress = inProgress
    }

    fun getActionBus(): SingleLiveEvent<NavigationEvent> {
        return actionBus
    }

    fun getCurrentLegIndex(): Int {
        return searchFlowRepository.currentLegIndex()
    }

    fun getBannerBus(): SingleLiveEvent<BusSchedulesResultsDeeplinkDriver.DriverState> {
        return bannerBus
    }

    /**
     * Lets the deeplink driver send navigation through the same one-shot bus as the rest of the
     * screen.
     */
    override fun onNavigationEvent(action: NavigationEvent) {
        getActionBus().postValue(action)
    }

    /**
     * Removes full banners of the given type from the active leg, but only when that leg is
     * Loaded.
     */
    fun dismissBanner(bannerId: BannerType) {
        val currentState = getLiveDataList()[getCurrentLegIndex()].value
        if (currentState != null && currentState is SearchResultsState.Loaded) {
            // Clear the banner from the loaded state, then re-post the new list
            getLiveDataList()[getCurrentLegIndex()].postValue(
                currentState.copy(
                    bannersToShow = currentState.bannersToShow.filterNot {
                        // Only FullBannerUIModel entries are matched, so other banner kinds with
                        // the same type stay.
                        it is BannerModel.FullBannerUIModel && it.bannerType == bannerId
                    }
                )
            )
        }
    }

    /**
     * Reruns the search with the stored parameters. refresh = true forces a new search even on the
     * return leg, and the call returns early when no parameters are stored.
     */
    fun refreshResults(refresh: Boolean = false): Job =
        viewModelScope.launch(coroutineDispatcherProvider.default) {
            val existingSearch = searchFlowRepository.getSearchParamsAsync(this).await() ?: return@launch

            // compareAndSet means that only a call which finds no search running goes on; the rest
            // do nothing.
            if (isPolling.compareAndSet(false, true)) {
                // Keep polling the current leg when one is in progress, otherwise start a new search
                if (searchFlowRepository.currentLegIndex() != 0 && !refresh) {
                    logger.log(TAG, "pollLegResults called from refreshResults")
                    // requireNotNull throws IllegalArgumentException if no poll URL is stored for
                    // the current leg.
                    pollLegResults(
                        requireNotNull(searchFlowRepository.getPollNextLegUrl()),
                        searchFlowRepository.currentLegIndex()
                    )
                } else {
                    searchWithParameters(existingSearch)
                }
            }
        }

    /**
     * Polls one leg's departures until a complete batch arrives, posting every batch as it comes;
     * this also makes legIndex the session's current leg.
     */
    fun pollLegResults(
        pollUrl: String,
        legIndex: Int
    ): Job = viewModelScope.launch(coroutineDispatcherProvider.default) {
        searchFlowRepository.setLegIndex(legIndex)
        val searchParams = searchFlowRepository.getSearchParamsAsync(this).await()!!

        // The deeplink driver is always called on the main thread, both here and after each batch
        // below.
        withContext(coroutineDispatcherProvider.main) { deeplinkDriver?.onSearchStarted() }

        val subscription =
            pollLegSearchResultsUseCase.fetchDepartures(
                PollDeparturesUseCase.PollParameters(
                    pollUrl,
                    legIndex,
                    searchParams
                )
            )
                .doOnNext { departures: XDepartures ->
                    searchFlowRepository.setLegSearchResults(legIndex, departures.trips)
                    // postValue is used because this runs before observeOn, off the main thread.
                    getLiveDataList()[legIndex].postValue(mapToViewState(searchParams, departures))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext { departures: XDepartures -> deeplinkDriver?.onSearchFinished(departures) }
                .filter { departures: XDepartures -> departures.isComplete }
                .subscribe(
                    { isPolling.set(false) },
                    { error: Throwable -> handleLoadError(getLiveDataList()[legIndex], error, legIndex) }
                )
        addDisposable(subscription)
    }

    /**
     * The screen state for one leg. Every state carries the header and the optional outbound
     * summary, while departures, sort and banners exist only in Loading and Loaded.
     */
    @SuppressLint("ParcelCreator")
    sealed class SearchResultsState : Parcelable {
        @Parcelize
        data class Loading(
            val selectedOutboundTripUIModel: SelectedOutboundTripUIModel?,
            val resultsHeaderUIModel: ResultsHeaderUIModel,
            val departures: List<DepartureUIModel>,
            val currentSort: ResultsSort,
            val bannersToShow: List<BannerModel>
        ) : SearchResultsState()

        @Parcelize
        data class Loaded(
            val selectedOutboundTripUIModel: SelectedOutboundTripUIModel?,
            val resultsHeaderUIModel: ResultsHeaderUIModel,
            val departures: List<DepartureUIModel>,
            val currentSort: ResultsSort,
            val bannersToShow: List<BannerModel>
        ) : SearchResultsState()

        @Parcelize
        data class Error(
            val selectedOutboundTripUIModel: SelectedOutboundTripUIModel?,
            val resultsHeaderUIModel: ResultsHeaderUIModel,
            val errorMessage: String
        ) : SearchResultsState()

        /**
         * Error carries no sort, so it gives null.
         */
        fun currentSortOrNull(): ResultsSort? {
            return when (this) {
                is Loading -> currentSort
                is Loaded -> currentSort
                else -> null
            }
        }
    }

    /**
     * Singleton Throwables used as fixed keys for logError; each one's message is the text that
     * gets logged.
     */
    private object FailedToEnhanceSearchParamsComingFromDeeplink :
        Throwable("Could not validate and enhance search params when coming from a deeplink")

    object FailedToRecoverSearchParametersFromCache :
        Throwable("Could not retrieve the cached search parameters")

    private object FailedToTrackClickSearch :
        Throwable("Could not track ClickSearch while deeplinking")

    private object FailedToTrackViewLoadedResults :
        Throwable("trackViewLoaded results were called, but no trackable was available")
}
