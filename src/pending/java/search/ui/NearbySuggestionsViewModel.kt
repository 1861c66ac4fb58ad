package search.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.booking.ui.BookAgainSuggestion
import app.booking.ui.NearbySuggestionsViewState
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.device.CoroutineDispatcherProvider
import app.image.PermissionStatus
import app.location.DisplayConfig
import app.logging.Logger
import app.search.tracking.DismissLocationConsent
import app.search.tracking.ViewSuggestion
import app.search2.LoadNearbySuggestionsUseCase
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import com.raldevio.android.core.location.exceptions.LocationNotAvailableException
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.NearbySuggestions
import dagger.Lazy
import kotlinx.coroutines.launch
import geo.LocationDetailsContainer
import app.functions.Mapper
import permission.PermissionStatusMapper
import app.ui.base.BaseViewModel

/**
 * Dependencies are wrapped in Lazy and fetched with get() at each use rather than held directly.
 */
class NearbySuggestionsViewModel(private val locationManager: Lazy<DisplayConfig>,
                                 private val nearbySuggestionsUseCase: Lazy<LoadNearbySuggestionsUseCase>,
                                 private val suggestionsMapper: Lazy<Mapper<NearbySuggestions, List<BookAgainSuggestion>>>,
                                 private val logger: Lazy<Logger>,
                                 private val tracker: Lazy<TrackerDispatcher>,
                                 dispatcherProvider: CoroutineDispatcherProvider,
                                 savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Kept in SavedStateHandle so a dismissal via "later" survives process recreation; defaults to
     * enabled.
     */
    private var areSuggestionsEnabled: Boolean by savedStateHandle.savedStatePropertyWithDefault("areSuggestionsEnabled", true)

    /**
     * Restored from saved state, so the last suggestions state is shown again after recreation.
     */
    private val nearbySuggestions = savedStateHandle.getLiveData<NearbySuggestionsViewState.NearbySuggestionsState>("nearbySuggestions")

    /**
     * Single-shot event so a permission request is not replayed to a new observer after a
     * configuration change.
     */
    private val actions = SingleLiveEvent<NearbySuggestionsViewState.LocationPermissionRequest>()

    /**
     * Binds the UI callbacks to this ViewModel's handlers; the view only sees this holder.
     */
    private val stateHolder = NearbySuggestionsViewState(
            locationSuggestionsState = nearbySuggestions,
            locationPermissionRequests = actions,
            locationPermissionGranted = this::onRefreshClicked,
            requestLocationPermission = this::onAllowLocationClicked,
            dismissLocationPermission = this::onLaterClicked,
            verifyPermission = this::onPermissionResult
    )

    init {
        // The initial permission check runs on the IO dispatcher and is skipped entirely once
        // suggestions were dismissed.
        viewModelScope.launch(context = dispatcherProvider.io) {
            if (areSuggestionsEnabled) {
                val locationPermission = PermissionStatusMapper.toPermissionStatus(locationManager.get())
                if (locationPermission == PermissionStatus.GRANTED) {
                    fetchNearbySuggestions()
                } else {
                    nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.NoLocationPermission
                }
            } else {
                nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.NoSuggestedTrips
            }
        }
    }

    private fun fetchNearbySuggestions() {
        // Emits Loading on subscribe, then uses only the first location update so one fetch yields
        // one result.
        val suggestions = locationManager.get()
                .getLocationDetails()
                .doOnSubscribe { nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.LoadingSuggestions }
                .take(1)
                .flatMapMaybe {
                    when (it) {
                        is LocationDetailsContainer.Coordinates -> {
                            val nearbySuggestionsParameters = LoadNearbySuggestionsUseCase.LoadNearbySuggestionsParameters(it)
                            nearbySuggestionsUseCase.get().loadSuggestions(nearbySuggestionsParameters)
                        }
                        is LocationDetailsContainer.Error -> {
                            // Rethrowing inside flatMapMaybe turns the location error into an
                            // onError signal handled below.
                            throw it.exception
                        }
                    }
                }
                .map {
                    NearbySuggestionsViewState.NearbySuggestionsState.HasSuggestedTrips(
                            origin = it.origin.fullName.substringBefore(","),
                            trips = suggestionsMapper.get().map(it)
                    )
                }
                .subscribe(
                        {
                            // The view is tracked only when at least one trip is shown, but the
                            // state is set even for an empty list.
                            if (it.trips.isNotEmpty()) {
                                tracker.get().dispatchTrack(ViewSuggestion(ViewSuggestion.SuggestionLocation.LOCATION_BASED_ROUTE))
                            }
                            nearbySuggestions.value = it
                        },
                        {
                            when (it) {
                                is LocationNotAvailableException -> {
                                    nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.LocationNotFound
                                }
                                else -> {
                                    logger.get().logError("NearbySuggestionsViewModel", it, "Error observing nearby suggestions")
                                    nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.NoSuggestedTrips
                                }
                            }
                        }
                )

        // Registered so the subscription is disposed with the ViewModel.
        addDisposable(suggestions)
    }

    fun getStateHolder(): NearbySuggestionsViewState {
        return stateHolder
    }

    private fun onAllowLocationClicked() {
        actions.value = NearbySuggestionsViewState.LocationPermissionRequest.AskForLocationPermission
    }

    private fun onLaterClicked() {
        // Persisted so later launches and refreshes stay disabled.
        areSuggestionsEnabled = false
        tracker.get().dispatchTrack(DismissLocationConsent())
        nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.NoSuggestedTrips
    }

    private fun onPermissionResult() {
        val locationPermission = PermissionStatusMapper.toPermissionStatus(locationManager.get())
        // Does nothing when permission is still denied, leaving the current state in place.
        if (locationPermission == PermissionStatus.GRANTED) {
            fetchNearbySuggestions()
        }
    }

    private fun onRefreshClicked() {
        // Refresh is ignored after dismissal, so the NoSuggestedTrips state is kept.
        if (areSuggestionsEnabled) {
            nearbySuggestions.value = NearbySuggestionsViewState.NearbySuggestionsState.LoadingSuggestions
            fetchNearbySuggestions()
        }
    }
}
