/*
 * Drives a location search screen. Typed queries are debounced and sent to a text search, to the
 * popular destinations of the current origin, or to a lookup near the device location, and each
 * path is merged with the user's recent locations. Results arrive as SuggestionsResult, and
 * handleResult and updateSuggestionsState turn them into a SearchResults view state and a
 * current-location button state, both held in the SavedStateHandle. One-shot effects such as
 * loading, errors, permission prompts and selections go out through eventLiveData. Queries have no
 * effect until startSearch subscribes to the query relay, and calling it again first clears the
 * disposables it holds.
 */
package com.raldevio.android.app.features.search

import kotlinx.coroutines.CoroutineScope
import errors.toErrorMessage
import errors.trackError
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.location.DisplayConfig
import geo.LocationDetailsContainer
import app.location.model.LocationSettingsResult
import app.logging.Logger
import app.search.PlacesApi
import app.image.PermissionState as LocationPermission
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import com.jakewharton.rxrelay3.BehaviorRelay as Subject
import app.search2.ClearRecentSearchesUseCase
import app.search2.GetRecentLocationsUseCase
import app.search2.PrefetchPopularDestinationsUseCase
import app.search2.StoreRecentLocationUseCase
import distances.calculateDistance
import app.tracking2.TrackerDispatcher
import res.StringResources
import app.analytics.steps.FlowArea
import search.ui.SearchLocationType2 as SearchLocationType
import app.device.LocaleProvider
import app.resources3.ResourceProvider
import app.ui.base.BaseViewModel
import app.state.SingleLiveEvent
import app.booking.ui.LocationPermissionState as CurrentLocationButtonState
import app.booking.ui.SuggestionSectionUIModel
import app.booking.ui.SuggestionsSource
import permission.toPermissionStatus
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.raldevio.android.core.location.exceptions.LocationNotAvailableException
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.search.Suggestion
import com.google.android.gms.common.api.ResolvableApiException
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Location data comes from the injected DisplayConfig through its layout and style streams and its
 * permission status, while recent locations and prefetching run through use cases on
 * applicationScope.
 */
class LocationSearchViewModel(private val placesRepository: PlacesApi,
                              private val locationManager: DisplayConfig,
                              private val getRecentLocationsUseCase: GetRecentLocationsUseCase,
                              private val storeRecentLocationUseCase: StoreRecentLocationUseCase,
                              private val clearRecentLocationsUseCase: ClearRecentSearchesUseCase,
                              private val prefetchPopularDestinationsUseCase: PrefetchPopularDestinationsUseCase,
                              private val resources: ResourceProvider,
                              private val logger: Logger,
                              private val tracker: TrackerDispatcher,
                              private val localeProvider: LocaleProvider,
                              private val applicationScope: CoroutineScope,
                              private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Set by startSearch. loadSuggestions uses it for popular destinations, and
     * withRecentLocations drops the recent entry with this id.
     */
    private var originId: String? = null
    /**
     * Pairs each query with an isStartQuery flag, which is true from submitQuery and false from
     * typing. As a BehaviorRelay it keeps the latest pair, so a new subscription made by a later
     * startSearch receives that pair again.
     */
    private val queryRelay = Subject.create<Pair<String, Boolean>>()
    /**
     * Read by selectLocation; only ORIGIN triggers the popular-destinations prefetch.
     */
    private var searchRole = SearchLocationType.ORIGIN

    /**
     * Location permission of the user, kept in the saved state
     */
    private var permission: LocationPermission by savedStateHandle.savedStatePropertyWithDefault("state_location",
        locationManager.toPermissionStatus())

    /**
     * Read only by clearRecentLocations, to rebuild the view with the recents removed without
     * another request.
     */
    private var currentSuggestions: SuggestionsResult.Success? by savedStateHandle.savedStateProperty("state_results")

    /**
     * Because this lives in the SavedStateHandle, a restored value makes startSearch skip its
     * initial load.
     */
    val viewStateLiveData by lazy { savedStateHandle.getLiveData<SearchResults>("state_view") }

    /**
     * Written by updateLoadingState, which posts only when the state changes, and directly by
     * loadNearbyLocations.
     */
    val currentLocationButtonLiveData by lazy { savedStateHandle.getLiveData<CurrentLocationButtonState>("state_current_location_button") }

    /**
     * Uses postValue throughout, since several emitters run off the main thread.
     */
    val eventLiveData: SingleLiveEvent<ViewEvent> by lazy { SingleLiveEvent<ViewEvent>() }

    /**
     * Pushes new query to state OBSERVABLE
     */
    fun onQueryChanged(query: String) {
        // Flagged as not a start query, so recents are filtered by this text and a granted
        // permission does not turn it into a nearby lookup.
        queryRelay.accept(query to false)
    }

    /**
     * Clear everything that has been done until now and reset the behaviour in the ViewModel
     * Subscribe to queries observable and map.
     */
    @Suppress("SubscribeOnError")
    fun startSearch(currentOriginId: String?, newSearchRole: SearchLocationType, startQuery: String? = null) {
        // The when below reads the parameters currentOriginId and newSearchRole captured by this
        // call, while permission is read fresh for each query.
        originId = currentOriginId
        searchRole = newSearchRole
        // Disposes the previous query subscription and any other pending work, so only one
        // pipeline handles the relay.
        clearDisposables()
        // Only the last query after 250 ms of quiet is processed. For example, typing b, be and
        // ber quickly runs one search, for ber. switchMap then drops a slower earlier request when
        // a newer query arrives.
        queryRelay.debounce(250L, TimeUnit.MILLISECONDS)
                .doOnNext { eventLiveData.postValue(ViewEvent.ShowLoading) }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { (query, isStartQuery) ->
                    when {
                        // The first matching branch wins. A blank query with no origin and no
                        // permission shows only recents, with a null source. A non-blank start
                        // query with permission goes to the nearby lookup, and any other non-blank
                        // query is a text search. A blank query with permission goes nearby when
                        // there is no origin or the role is ORIGIN. What remains is a blank query
                        // with an origin, which goes to loadSuggestions.
                        query.isBlank() && currentOriginId == null && permission != LocationPermission.GRANTED ->
                            Single.just(emptyList<Suggestion>()).withRecentLocations(query, null, isStartQuery)
                        !query.isBlank() && isStartQuery && permission == LocationPermission.GRANTED -> requestLocationWithTimeout(true)
                        !query.isBlank() -> loadSuggestions(query, isStartQuery)
                        permission == LocationPermission.GRANTED && currentOriginId == null -> requestLocationWithTimeout(isStartQuery)
                        permission == LocationPermission.GRANTED && newSearchRole == SearchLocationType.ORIGIN -> requestLocationWithTimeout(isStartQuery)
                        else -> loadSuggestions(query, isStartQuery)
                    }.toObservable()
                }
                .doOnEach { eventLiveData.postValue(ViewEvent.HideLoading) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { handleResult(it) }
                .addToDisposables()

        // Runs only on a fresh state. Recents for the start query are shown at once with a null
        // source, and then the start query goes through the relay flagged true. A null startQuery
        // becomes the empty string, so it takes the blank-query branches above.
        if (viewStateLiveData.value == null) {
            val query = startQuery ?: ""
            Single.just(emptyList<Suggestion>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .withRecentLocations(query, null, true)
                    .subscribe { handleResult(it) }
                    .addToDisposables()
            submitQuery(query)
        }
    }

    /**
     * Refresh location permission and then load nearby locations
     *
     * @param ignoreCheckForLocationEnabled - flag to skip check for device location is enabled
     */
    fun refreshNearbySuggestions(ignoreCheckForLocationEnabled: Boolean = false) {
        if (permission == LocationPermission.GRANTED) {
            // Skipping the check requests the location directly. Otherwise loading waits until
            // checkLocationSettings reports that no resolution is needed.
            if (ignoreCheckForLocationEnabled) {
                loadNearbyLocations()
            } else {
                checkLocationSettings {
                    loadNearbyLocations()
                }
            }
        } else {
            // No location is requested without permission; the view is asked to request it
            // instead.
            eventLiveData.postValue(ViewEvent.AskLocationPermission)
        }
    }

    /**
     * Check permission and mark has granted or no
     *
     */
    fun refreshPermission() {
        // Acts only when the status changed, so repeated calls with the same status trigger
        // neither a prompt nor a lookup. A change to granted loads nearby locations after the
        // settings check, and any other change posts AskLocationPermission.
        val permissionStatus = locationManager.toPermissionStatus()
        if (permission != permissionStatus) {
            permission = permissionStatus
            refreshNearbySuggestions()
        }
    }

    /**
     * Run the [storeRecentLocationUseCase] to store the recent location and prefetch the popular destinations
     */
    fun selectLocation(selectedItem: SearchLocation.FullLocation) {
        // Runs on applicationScope, not on this ViewModel's disposables.
        storeRecentLocationUseCase.run(applicationScope, selectedItem)
        if (searchRole == SearchLocationType.ORIGIN) {
            // Uses the selected item's cityId as the origin id for the prefetch.
            prefetchPopularDestinations(selectedItem.cityId)
        }
    }

    /**
     * Remove recent locations and then update the recent locations section in [SearchResults]
     * to be an empty list if the current state shows results
     */
    fun clearRecentLocations() {
        clearRecentLocationsUseCase.run(applicationScope)
        // The view is re-rendered right after the clear is started, from currentSuggestions with
        // an empty recent list. Only a Results state is updated, because EmptyList and NoResults
        // show no recent section.
        if (viewStateLiveData.value is SearchResults.Results) currentSuggestions?.let {
            updateSuggestionsState(it.suggestions, emptyList(), it.suggestionsSource)
        }
    }

    /**
     * Fetch user's current location, get nearby locations and select the closest one.
     */
    private fun loadNearbyLocations() {
        // This result is not rendered as a list. The first suggestion returned is selected and
        // reported with LocationSelected, and a successful empty list selects nothing and shows no
        // error.
        requestLocationWithTimeout(false)
                .doOnSubscribe {
                    eventLiveData.postValue(ViewEvent.ShowLoading)
                    // doFinally later resets the button through updateLoadingState with
                    // NEARBY_SUGGESTIONS, which always gives Visible, on success, error or
                    // disposal.
                    updateLoadingState(true, SuggestionsSource.NEARBY_SUGGESTIONS)
                    currentLocationButtonLiveData.postValue(CurrentLocationButtonState.Loading(permission == LocationPermission.GRANTED))
                }
                .doFinally {
                    eventLiveData.postValue(ViewEvent.HideLoading)
                    updateLoadingState(false, SuggestionsSource.NEARBY_SUGGESTIONS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nearbyLocations ->
                    when (nearbyLocations) {
                        is SuggestionsResult.Success -> {
                            val suggestion = nearbyLocations.suggestions.firstOrNull()
                            if (suggestion != null) {
                                // selectLocation stores it as a recent location and prefetches
                                // popular destinations when the role is ORIGIN.
                                selectLocation(suggestion.toSearchLocation())
                                eventLiveData.postValue(ViewEvent.LocationSelected(suggestion.toSearchLocation()))
                            }
                        }
                        is SuggestionsResult.Error -> showError(nearbyLocations.throwable)
                        else -> showError(LocationNotAvailableException())
                    }
                }, { showError(it) })
                .addToDisposables()
    }

    /**
     * Check if the location settings at device level are turned on. If they need to be resolved, ask the user
     * to turn on location.
     *
     * @param onEnabled if user's location is on then execute lambda
     */
    private fun checkLocationSettings(onEnabled: () -> Unit) {
        // A ResolutionRequired result hands its exception to the view so the settings can be
        // resolved, and every other result counts as enabled. Errors are only logged, so onEnabled
        // does not run and the user sees nothing.
        locationManager.style
                .subscribeOn(Schedulers.io())
                .subscribe({ locationSetting ->
                    if (locationSetting is LocationSettingsResult.ResolutionRequired) {
                        eventLiveData.postValue(ViewEvent.AskToTurnOnLocation(locationSetting.exception))
                    } else {
                        onEnabled()
                    }
                }, {
                    logger.error("LocationSearchViewModel", "Could not get Location Settings")
                })
                .addToDisposables()

    }

    /**
     * Fetch user's location, waiting at most 5 seconds, and request the nearby suggestions
     */
    private fun requestLocationWithTimeout(isStartQuery: Boolean): Single<SuggestionsResult> {
        // Takes only the first location. If none arrives within 5 seconds, a logged Failure with
        // LocationNotAvailableException is emitted instead, and showError later maps it to the
        // location-not-available text.
        val currentLocation = locationManager.layout.toFlowable(BackpressureStrategy.LATEST)
                .take(1L)
                .timeout(5L, TimeUnit.SECONDS,
                        Flowable.just(LocationDetailsContainer.Failure(LocationNotAvailableException())).doOnNext {
                            logger.error("LocationSearchViewModel", it.throwable, "Timed out getting the location")
                        })

        // Every branch ends as a SuggestionsResult, network failures included, so a failed lookup
        // does not end the switchMap stream. Recents are requested with an empty query.
        return Single.fromPublisher(currentLocation).flatMap<SuggestionsResult> { result ->
            when (result) {
                is LocationDetailsContainer.Coordinates -> placesRepository.getPlacesForLocation(result.latitude, result.longitude)
                        .map { suggestions -> suggestions.map { withDistance(it, result) } }
                        .withRecentLocations("", SuggestionsSource.NEARBY_SUGGESTIONS, isStartQuery)
                        .onErrorResumeNext { networkError -> Single.just(SuggestionsResult.Error(networkError)) }
                is LocationDetailsContainer.Failure -> Single.just(SuggestionsResult.Error(result.throwable))
                is LocationDetailsContainer.Error -> Single.just(SuggestionsResult.Error(result.exception))
            }
        }
    }

    /**
     * Query the suggestions that match the [query] string, or the popular destinations of the origin when the
     * query is blank, and add the recent places
     */
    private fun loadSuggestions(query: String, isStartQuery: Boolean): Single<SuggestionsResult> {
        // POPULAR_DESTINATIONS needs both a blank query and a non-blank origin, which is why
        // originId!! below runs only with an id. For example, query "" with origin "123" loads by
        // id, while query "" with origin "" falls through to getPlaces.
        val source = if (query.isBlank() && !originId.isNullOrBlank()) {
            SuggestionsSource.POPULAR_DESTINATIONS
        } else {
            SuggestionsSource.QUERY_SEARCH
        }

        val suggestions = if (source == SuggestionsSource.POPULAR_DESTINATIONS) {
            logger.debug("LocationSearchViewModel", "Hooking into popular destinations prefetch")
            placesRepository.getPlaceById(originId!!)
        } else {
            placesRepository.getPlaces(query, originId)
        }

        // A failing places request becomes an Error result instead of ending the stream.
        return suggestions.withRecentLocations(query, source, isStartQuery)
                .onErrorResumeNext { networkError ->
                    Single.just(SuggestionsResult.Error(networkError))
                }
    }

    /**
     * Adds the recent locations, without the current origin, to the loaded suggestions
     */
    private fun Single<List<Suggestion>>.withRecentLocations(query: String, source: SuggestionsSource?, isStartQuery: Boolean): Single<SuggestionsResult> =
        concatMap<SuggestionsResult> { suggestions ->
            getRecentLocationsUseCase.execute(GetRecentLocationsUseCase.Parameters(if (isStartQuery) "" else query))
                    .onErrorReturn { emptyList() }
                    .map { recentLocations -> recentLocations.filterIsInstance<SearchLocation.FullLocation>().map { it.toSuggestion() } }
                    .map { recentLocations ->
                        SuggestionsResult.Success(suggestions, recentLocations.filter { it.id != originId }, source)
                    }
        }

    /**
     * Adds the distance from [location] to the suggestion and to its child suggestions
     */
    private fun withDistance(suggestion: Suggestion, location: LocationDetailsContainer.Coordinates): Suggestion {
        // A suggestion or child without a geoLocation keeps a null distance, and each child gets
        // its own distance rather than the parent's.
        val distance = suggestion.geoLocation?.let { calculateDistance(location, it, localeProvider.locale) }
        val childSuggestions = suggestion.childSuggestions.map { child ->
            child.copy(distanceToUser = child.geoLocation?.let { calculateDistance(location, it, localeProvider.locale) })
        }
        return suggestion.copy(childSuggestions = childSuggestions, distanceToUser = distance)
    }

    /**
     * Run the [prefetchPopularDestinationsUseCase] to load suggested popular destinations
     */
    private fun prefetchPopularDestinations(originId: String) {
        // Nothing here waits for or reads the result.
        prefetchPopularDestinationsUseCase.run(
                applicationScope,
                PrefetchPopularDestinationsUseCase.Parameters(
                        originId = originId
                )
        )
    }

    /**
     * Emit a new query based on the string passed
     *
     * @param query - query string
     */
    private fun submitQuery(query: String) {
        // Flagged as a start query, so recents ignore the text, and with permission a non-blank
        // text leads to the nearby lookup.
        queryRelay.accept(query to true)
    }

    /**
     * Report errors and show a error toast view
     *
     * @param throwable - error taken from different places
     */
    private fun showError(throwable: Throwable) {
        // LocationNotAvailableException, including the one from the 5-second timeout, gets its own
        // string.
        val message = when (throwable) {
            is LocationNotAvailableException -> resources.getString(StringResources.locationNotAvailableError)
            else -> throwable.toErrorMessage(resources)
        }

        throwable.trackError(tracker, FlowArea.SEARCH)
        eventLiveData.postValue(ViewEvent.ShowError(message))

        val state = viewStateLiveData.value

        // In the case of errors we only want to show the first section
        if (state != null && state is SearchResults.Results) {
            // The first section of a Results state always has items, because only the trailing
            // section after recents can be empty. Those items are passed as recentlySearched, with
            // an empty list and a null source, so the rebuilt state has one RECENT_SEARCHES
            // section. For example, [recents 2, query 5] becomes [recents 2].
            updateSuggestionsState(emptyList(), state.suggestionsSections.first().suggestions.filterIsInstance<Suggestion>(), null)
        }
    }

    private fun handleResult(suggestionsResult: SuggestionsResult) {
        // Success replaces the view state, while Error changes it only when results are showing.
        when (suggestionsResult) {
            is SuggestionsResult.Success -> updateSuggestionsState(suggestionsResult.suggestions, suggestionsResult.recentlySearched, suggestionsResult.suggestionsSource)
            is SuggestionsResult.Error -> showError(suggestionsResult.throwable)
        }
    }

    private fun updateLoadingState(isLoading: Boolean, source: SuggestionsSource?) {
        // While loading the button shows Loading. Afterwards it is hidden only for a text search
        // without permission: QUERY_SEARCH without permission gives Hidden, while NEARBY or a null
        // source gives Visible.
        val state = if (isLoading) CurrentLocationButtonState.Loading(permission == LocationPermission.GRANTED) else when {
            permission != LocationPermission.GRANTED && source == SuggestionsSource.QUERY_SEARCH -> CurrentLocationButtonState.Hidden
            else -> CurrentLocationButtonState.Visible(permission == LocationPermission.GRANTED)
        }

        if (currentLocationButtonLiveData.value != state) currentLocationButtonLiveData.postValue(state)
    }

    private fun updateSuggestionsState(newList: List<Suggestion>, recentlySearched: List<Suggestion>, source: SuggestionsSource?) {
        // Kept in saved state so clearRecentLocations can rebuild from it.
        currentSuggestions = SuggestionsResult.Success(newList, recentlySearched, source)
        val result = buildSuggestionsResult(newList, recentlySearched, source)

        if (result != viewStateLiveData.value) viewStateLiveData.postValue(result)
        // Uses the same source as the list, so a finished text search without permission hides the
        // button.
        updateLoadingState(false, source)
    }

    /**
     * Sections are ordered popular destinations first, then recents, then any other source.
     * QUERY_SEARCH with 3 matches and 2 recents gives [recents, query], and POPULAR_DESTINATIONS
     * with 4 and 1 recent gives [popular, recents]. A null source with no recents gives EmptyList,
     * and any source with both lists empty gives NoResults.
     */
    private fun buildSuggestionsResult(newList: List<Suggestion>, recentlySearched: List<Suggestion>, source: SuggestionsSource?): SearchResults = when {
        source == null && recentlySearched.isEmpty() -> SearchResults.EmptyList
        newList.isEmpty() && recentlySearched.isEmpty() -> SearchResults.NoResults
        else -> {
            val sections = ArrayList<SuggestionSectionUIModel>()

            if (source == SuggestionsSource.POPULAR_DESTINATIONS && newList.isNotEmpty()) sections += SuggestionSectionUIModel(newList, source)
            if (recentlySearched.isNotEmpty()) sections += SuggestionSectionUIModel(recentlySearched, SuggestionsSource.RECENT_SEARCHES)
            // Unlike the popular section, this one is added even when newList is empty, as long as
            // recents were found.
            if (source != null && source != SuggestionsSource.POPULAR_DESTINATIONS) sections += SuggestionSectionUIModel(newList, source)

            SearchResults.Results(sections)
        }
    }

    /**
     * Parcelable so that a Success can be kept in the SavedStateHandle as currentSuggestions.
     * suggestionsSource is null when only recents were loaded.
     */
    sealed class SuggestionsResult : Parcelable {
        @Parcelize
        data class Success(val suggestions: List<Suggestion>, val recentlySearched: List<Suggestion>, val suggestionsSource: SuggestionsSource?) : SuggestionsResult()

        @Parcelize
        data class Error(val throwable: Throwable) : SuggestionsResult()
    }

    /**
     * Results holds the ordered sections, NoResults means both lists were empty, and EmptyList
     * means there is neither a source nor any recents.
     */
    sealed class SearchResults : Parcelable {
        @Parcelize
        data class Results(val suggestionsSections: List<SuggestionSectionUIModel>) : SearchResults()

        @Parcelize
        data object NoResults : SearchResults()

        @Parcelize
        data object EmptyList : SearchResults()
    }

    /**
     * AskToTurnOnLocation carries the exception the view needs to resolve the location settings.
     */
    sealed class ViewEvent : Parcelable {
        @Parcelize
        data object HideLoading : ViewEvent()

        @Parcelize
        data object ShowLoading : ViewEvent()

        @Parcelize
        data class AskToTurnOnLocation(val exception: ResolvableApiException) : ViewEvent()

        @Parcelize
        data class ShowError(val errorMessage: String) : ViewEvent()

        /**
         * The default source matches the only sender here, loadNearbyLocations.
         */
        @Parcelize
        data class LocationSelected(val location: SearchLocation.FullLocation, val source: SuggestionsSource = SuggestionsSource.NEARBY_SUGGESTIONS) : ViewEvent()

        @Parcelize
        data object AskLocationPermission : ViewEvent()
    }
}
