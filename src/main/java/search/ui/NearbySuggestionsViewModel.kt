package search.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.booking.ui.NearbySuggestionsState
import app.booking.ui.SuggestedTripUIModel
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.device.CoroutineDispatcherProvider
import app.image.PermissionState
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
import permission.toPermissionStatus
import app.ui.base.BaseViewModel

/**
 * Dependencies are wrapped in Lazy and fetched with get() at each use rather than held directly.
 */
class NearbySuggestionsViewModel(private val locationManager: Lazy<DisplayConfig>,
                                 private val nearbySuggestionsUseCase: Lazy<LoadNearbySuggestionsUseCase>,
                                 private val suggestionsMapper: Lazy<Mapper<NearbySuggestions, List<SuggestedTripUIModel>>>,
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
    private val nearbySuggestions = savedStateHandle.getLiveData<NearbySuggestionsState.SuggestionsState>("nearbySuggestions")

    /**
     * Single-shot event so a permission request is not replayed to a new observer after a
     * configuration change.
     */
    private val actions = SingleLiveEvent<NearbySuggestionsState.LocationPermissionRequest>()

    /**
     * Binds the UI callbacks to this ViewModel's handlers; the view only sees this holder.
     */
    private val stateHolder = NearbySuggestionsState(
            viewState = nearbySuggestions,
            actions = actions,
            onRefreshClicked = this::onRefreshClicked,
            onAllowLocationClicked = this::onAllowLocationClicked,
            onLaterClicked = this::onLaterClicked,
            onPermissionResult = this::onPermissionResult
    )

    init {
        // The initial permission check runs on the IO dispatcher and is skipped entirely once
        // suggestions were dismissed.
        viewModelScope.launch(context = dispatcherProvider.io) {
            if (areSuggestionsEnabled) {
                val locationPermission = locationManager.get().toPermissionStatus()
                if (locationPermission == PermissionState.GRANTED) {
                    fetchNearbySuggestions()
                } else {
                    nearbySuggestions.postValue(NearbySuggestionsState.SuggestionsState.NoLocationPermission)
                }
            } else {
                nearbySuggestions.postValue(NearbySuggestionsState.SuggestionsState.NoSuggestedTrips)
            }
        }
    }

    private fun fetchNearbySuggestions() {
        // Emits Loading on subscribe, then uses only the first location update so one fetch yields
        // one result.
        val suggestions = locationManager.get()
                .getLayout()
                .doOnSubscribe { nearbySuggestions.value = NearbySuggestionsState.SuggestionsState.LoadingSuggestions }
                .take(1)
                .flatMapSingle {
                    when (it) {
                        is LocationDetailsContainer.Coordinates -> {
                            val nearbySuggestionsParameters = LoadNearbySuggestionsUseCase.Parameters(it)
                            nearbySuggestionsUseCase.get().loadSuggestions(nearbySuggestionsParameters)
                        }
                        is LocationDetailsContainer.Error -> {
                            // Rethrowing inside flatMapMaybe turns the location error into an
                            // onError signal handled below.
                            throw it.exception
                        }
                        is LocationDetailsContainer.Failure -> throw it.throwable
                    }
                }
                .map {
                    NearbySuggestionsState.SuggestionsState.HasSuggestedTrips(
                            originCity = it.origin.fullName.substringBefore(","),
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
                                    nearbySuggestions.value = NearbySuggestionsState.SuggestionsState.LocationNotFound
                                }
                                else -> {
                                    logger.get().logError("NearbySuggestionsViewModel", it, "Error observing nearby suggestions")
                                    nearbySuggestions.value = NearbySuggestionsState.SuggestionsState.NoSuggestedTrips
                                }
                            }
                        }
                )

        // Registered so the subscription is disposed with the ViewModel.
        addDisposable(suggestions)
    }

    fun getStateHolder(): NearbySuggestionsState {
        return stateHolder
    }

    private fun onAllowLocationClicked() {
        actions.value = NearbySuggestionsState.LocationPermissionRequest.AskForLocationPermission
    }

    private fun onLaterClicked() {
        // Persisted so later launches and refreshes stay disabled.
        areSuggestionsEnabled = false
        tracker.get().dispatchTrack(DismissLocationConsent())
        nearbySuggestions.value = NearbySuggestionsState.SuggestionsState.NoSuggestedTrips
    }

    private fun onPermissionResult() {
        val locationPermission = locationManager.get().toPermissionStatus()
        // Does nothing when permission is still denied, leaving the current state in place.
        if (locationPermission == PermissionState.GRANTED) {
            fetchNearbySuggestions()
        }
    }

    private fun onRefreshClicked() {
        // Refresh is ignored after dismissal, so the NoSuggestedTrips state is kept.
        if (areSuggestionsEnabled) {
            nearbySuggestions.value = NearbySuggestionsState.SuggestionsState.LoadingSuggestions
            fetchNearbySuggestions()
        }
    }
}
