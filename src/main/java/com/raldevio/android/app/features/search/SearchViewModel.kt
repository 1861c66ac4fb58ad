/*
 * Drives a travel search form. Origin, destination, dates, the passenger list and the round-trip
 * flag live in the SavedStateHandle, and every change rebuilds a SearchFormUIModel that the screen
 * reads through uiState along with one-shot actions and messages. The screen calls back through
 * function references in SearchFormState. Clicks dispatch tracking events and post SearchAction
 * values, and a search builds SearchParameters only when the form is complete, otherwise posting
 * an error. A second strand runs voice search through mivoNixManager: a debounced toggle checks
 * microphone permission, a volume monitor shows or clears a low-volume warning, and the
 * repository's feedback flag moves the feedback panel between Hidden, Loading and Visible.
 */
package com.raldevio.android.app.features.search

import android.Manifest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.app.managers.AppPermissionChecker
import com.raldevio.android.app.managers.VolumeLowMonitor
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchDate
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.cityNameForTracking
import com.raldevio.android.domain.models.countryNameForTracking
import com.raldevio.android.domain.models.label
import dateformat.formatSearchDate
import app.time.BaseDateFormatter
import app.time.DateConverter
import app.time.DateTimeService
import app.time.toEpochMillis
import app.device.CoroutineDispatcherProvider
import ai.prompt.AssistantSettings
import formatters.formatLocationLabel
import formatters.formatPassengers
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.state.SingleLiveEvent
import app.logging.Logger
import search.ui.PassengerDefaults.getDefaultPassengers
import search.ui.PassengerDefaults.toSortOrder as mapHighlightTitle
import search.ui.PassengerDefaults.toFragmentType as toTrackingValue
import app.search.SearchFlowRepository
import repository.MivoNixFeedbackRepository
import res.R
import app.resources3.ResourceProvider
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.search.tracking.ClickSearchEvent
import app.search.tracking.ClickSearchField
import app.search.tracking.SelectDate as DatesSelected
import app.search.tracking.ViewPassengerSelector as OpenPassengerSelection
import app.search.tracking.SelectLocation
import app.booking.ui.SearchFormUIModel
import app.booking.ui.SuggestedTripLocationUIModel
import app.booking.ui.SuggestionsSource
import app.tracking2.TrackerDispatcher
import usecase.ObserveUserStatusUseCase
import mivonix.MivoNixController
import voicesearch.ViewVoiceSearchFeedback as VoiceFeedbackShown
import voicesearch.SubmitVoiceSearchFeedback as VoiceFeedbackSubmitted
import app.events.SortSelectedEvent as VoiceSuggestionClicked
import app.search.voice.ViewVoiceSearchSummary as VoiceSummaryViewed
import voicesearch.ClickVoiceSearchToggled as VoiceToggleClicked
import voicesearch.ViewVoiceSearch as VoiceToggleShown
import app.format5.formatDurationShort as formatMivoNixNumber
import app.payment.routing.RouteSortOrder as SearchResultHighlightTitle
import com.raldevio.android.domain.models.Passenger as PassengerUIModel

/**
 * Minimum gap in milliseconds between two accepted voice toggles: a toggle 500 ms after the last
 * accepted one is dropped, while one 1000 ms after it is taken.
 */
private const val TOGGLE_DEBOUNCE_MS = 1000L

/**
 * searchFlowRepository and savedStateHandle are plain parameters used only during construction.
 * The handle backs the delegated form fields, and the repository seeds them once in init.
 */
class SearchViewModel(
    searchFlowRepository: SearchFlowRepository,
    private val mivoNixFeedbackRepository: MivoNixFeedbackRepository,
    private val dateTimeService: DateTimeService,
    private val dateFormatter: BaseDateFormatter,
    private val resources: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    private val tracker: TrackerDispatcher,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val logger: Logger,
    private val observeUserStatusUseCase: ObserveUserStatusUseCase,
    private val appFeatures: AssistantSettings,
    private val mivoNixManager: MivoNixController,
    private val appPermissionChecker: AppPermissionChecker,
    private val deviceAudioManager: VolumeLowMonitor
) : BaseViewModel() {

    /**
     * Time of the last accepted toggle, read from dateTimeService. It starts at 0, so the first
     * toggle passes whenever the clock reads at least 1000 ms.
     */
    private var lastToggleTimeMillis = 0L
    /**
     * Set when the low-volume warning is shown and cleared by stopVoiceSearch and showError. The
     * volume collector only stops voice search while this is true.
     */
    private var voiceSearchActive = false

    /**
     * Volume collection job. Non-null means a collector is running, so observeMicrophone will not
     * start a second one. cancelMicrophoneCollection resets it to null.
     */
    private var micJob: Job? = null

    /**
     * Delegated to the SavedStateHandle under the given key, so the value survives recreation. It
     * stays null until chosen, and canSearch needs both locations.
     */
    private var origin by savedStateProperty<SearchLocation.FullLocation?>(savedStateHandle, "state_origin")

    private var destination by savedStateProperty<SearchLocation.FullLocation?>(savedStateHandle, "state_dest")

    /**
     * Records where each location was picked from. trackSearch reports a search as coming from
     * recent searches when either source is RECENT_SEARCHES.
     */
    private var originSource by savedStateProperty<SuggestionsSource?>(savedStateHandle, "state_origin_source")

    private var destinationSource by savedStateProperty<SuggestionsSource?>(savedStateHandle, "state_dest_source")

    /**
     * The default is tomorrow with no return date. The default value is computed during
     * construction, which works because dateTimeService is a constructor property and is already
     * set.
     */
    private var searchDate: SearchDate by savedStatePropertyWithDefault(savedStateHandle, "state_date",
        SearchDate(getDefaultStartDate())
    )

    private var passengers by savedStatePropertyWithDefault(savedStateHandle, "state_passengers",
        getDefaultPassengers()
    )

    /**
     * updateViewState sets this to true on every call. init reads it so repository parameters are
     * restored only before the first publish, and never over values already saved in the handle.
     */
    private var wasFormDataAlreadyPropagated: Boolean by savedStatePropertyWithDefault(savedStateHandle, "state_already_propagated", false)

    /**
     * True when a return date is required. It is set from the incoming date in updateDates and
     * restoreParameters and cleared by onReturnDateRemoved. canSearch and performSearch check it
     * against searchDate.returnDate.
     */
    private var isRoundTrip: Boolean by savedStatePropertyWithDefault(savedStateHandle, "state_is_roundtrip", false)

    /**
     * All of these lazy holders are referenced when uiState is built, so each one is created
     * during construction.
     */
    internal val screenState by lazy { MutableLiveData<SearchFormUIModel>() }
    private val voiceFeedbackState by lazy {
        MutableLiveData<MivoNixFeedbackState.VisibilityState>(MivoNixFeedbackState.VisibilityState.Hidden)
    }
    /**
     * Rendezvous channel with default capacity. receiveAsFlow hands each event to a single
     * collector, and send suspends until a collector takes it.
     */
    private val feedbackChannel by lazy { Channel<MivoNixFeedbackState.FeedbackEvent>() }
    /**
     * Requests for the screen. They are emitted with postValue so callers on io or default
     * dispatchers can post them.
     */
    private val actionEvents by lazy { SingleLiveEvent<SearchAction>() }
    private val voiceToggleState by lazy { MutableLiveData<Boolean>() }
    private val messageEvents by lazy { SingleLiveEvent<SearchMessage>() }
    private val userStatusState by lazy { MutableLiveData<UserStatus>() }

    /**
     * Bundles the state holders and handler references. The private handlers below are reached
     * only through this object. It is declared after every field it references, so those fields
     * are initialized first.
     */
    val uiState = SearchFormState(
        screenState,
        actionEvents,
        messageEvents,
        MivoNixFeedbackState(
            voiceFeedbackState,
            feedbackChannel.receiveAsFlow(),
            ::sendMivoNixFeedback,
            ::dismissMivoNixFeedback
        ),
        userStatusState,
        voiceToggleState,
        ::onOriginClicked,
        ::onDestinationClicked,
        ::onSwapButtonClicked,
        ::onDatePickerClicked,
        ::onReturnDatePickerClicked,
        ::onReturnDateRemoved,
        ::onPassengersClicked,
        ::onSearchButtonClicked,
        ::onSnackbarDismissed,
        ::onMicrophonePermissionRequested,
        ::onMicrophonePermissionDialogDismissed,
        ::onSignUpClicked,
        ::onVoiceAssistantToggled,
        ::onMivoNixSuggestionClicked,
        ::onVoiceSearchViewAllClicked,
        ::onVoiceSearchSummaryViewed,
        ::onVoiceSearchToggleShown
    )

    /**
     * Runs after all properties are initialized. It restores the search flow repository's
     * parameters only if the form was never published, then publishes the first model and starts
     * the user-status and feedback observers.
     */
    init {
        if (!wasFormDataAlreadyPropagated) {
            searchFlowRepository.getSearchParams()?.let { params ->
                restoreParameters(params)
            }
        }
        updateViewState()
        observeUserStatus()
        observeMivoNixState()
    }

    /**
     * Tomorrow's calendar date from dateTimeService, converted with toEpochMillis.
     * validateSearchDates reuses it to replace a past departure date.
     */
    fun getDefaultStartDate(): Long {
        val tomorrow = dateTimeService.getCurrentDateTime().plusDays(1).toLocalDate()
        return tomorrow.toEpochMillis()
    }

    /**
     * Does nothing unless the manager reports itself configured. Otherwise, on io it runs a voice
     * query with the departure date formatted by dateFormatter and a formatter for numeric values.
     * After runVoiceQuery returns, it clears both locations and resets passengers to the defaults.
     */
    fun startVoiceSearchIfAvailable() {
        if (mivoNixManager.isConfigured()) {
            viewModelScope.launch(coroutineDispatcherProvider.io) {
                mivoNixManager.runVoiceQuery(dateFormatter.formatMillis(searchDate.startDate)) { value ->
                    formatMivoNixNumber(resources, value)
                }
                // These run on the io dispatcher. The form still reaches the UI because
                // updateViewState uses postValue.
                clearOrigin()
                clearDestination()
                updatePassengers(getDefaultPassengers())
            }
        }
    }

    private fun onSearchButtonClicked() {
        performSearch(ClickSearchEvent.SearchTriggerLocation.SEARCH_CTA)
    }

    fun clearMivoNixResponse() {
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            mivoNixManager.clearSession()
        }
    }

    fun requestMivoNixFeedback() {
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            mivoNixFeedbackRepository.requestFeedback()
        }
    }

    /**
     * Replaces the list and republishes. An empty list makes canSearch false.
     */
    fun updatePassengers(newPassengerList: List<PassengerUIModel>) {
        passengers = newPassengerList
        updateViewState()
    }

    /**
     * Tracks the selection, then lifts a return date that is earlier than the departure up to the
     * departure. Example: start 10 March with return 8 March is stored as return 10 March.
     * isRoundTrip follows whether the incoming date has any return date.
     */
    fun updateDates(date: SearchDate) {
        tracker.dispatchTrack(DatesSelected)
        val validDate = if (date.returnDate != null && date.startDate > date.returnDate!!) {
            date.copy(returnDate = date.startDate)
        } else {
            date
        }
        searchDate = validDate
        isRoundTrip = date.returnDate != null
        updateViewState()
    }

    fun clearDestination() {
        destination = null
        destinationSource = null
        updateViewState()
    }

    /**
     * Each clear republishes, so this publishes the form twice.
     */
    fun clearLocations() {
        clearOrigin()
        clearDestination()
    }

    fun clearOrigin() {
        origin = null
        originSource = null
        updateViewState()
    }

    /**
     * Drops the return date and leaves round-trip mode, so canSearch no longer waits for a return
     * date.
     */
    private fun onReturnDateRemoved() {
        isRoundTrip = false
        searchDate = searchDate.copy(returnDate = null)
        updateViewState()
    }

    /**
     * Launched without a dispatcher, so it runs on viewModelScope's main dispatcher rather than
     * io.
     */
    private fun dismissMivoNixFeedback() {
        viewModelScope.launch {
            mivoNixFeedbackRepository.dismissFeedback()
        }
    }

    /**
     * Switches the toggle off in the UI when the permission dialog closes.
     */
    fun onMicrophonePermissionDialogDismissed() {
        voiceToggleState.postValue(false)
    }

    /**
     * Passes the current searchDate so the picker can open on it.
     */
    private fun onDatePickerClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.OUTBOUND_DATE))
        actionEvents.postValue(SearchAction.ChooseDepartureDate(searchDate))
    }

    /**
     * The destination label is read on the nullable field. The origin's cityId goes along, and it
     * is null when no origin is set.
     */
    private fun onDestinationClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.DESTINATION))
        actionEvents.postValue(SearchAction.ChooseDestination(
            destination.label,
            origin?.cityId
        ))
    }

    /**
     * Mirror of onDestinationClicked, passing the destination's cityId.
     */
    private fun onOriginClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.ORIGIN))
        actionEvents.postValue(SearchAction.ChooseOrigin(
            origin.label,
            destination?.cityId
        ))
    }

    /**
     * Sends two tracking events, the field click and the selector view, before asking the screen
     * for the passenger picker.
     */
    private fun onPassengersClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.PASSENGERS))
        tracker.dispatchTrack(OpenPassengerSelection)
        actionEvents.postValue(SearchAction.ChoosePassengers)
    }

    private fun onReturnDatePickerClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.RETURN_DATE))
        actionEvents.postValue(SearchAction.ChooseReturnDate(searchDate))
    }

    /**
     * Exchanges the two locations through a temporary and republishes. If one side is null, the
     * other side becomes null. Example: origin set and destination null gives origin null and
     * destination set.
     */
    private fun onSwapButtonClicked() {
        tracker.dispatchTrack(ClickSearchField(ClickSearchField.SearchField.INVERT_ORIGIN_DESTINATION))
        val tempDest = destination
        destination = origin
        origin = tempDest
        updateViewState()
    }

    /**
     * A null location clears the origin without tracking. A non-null one is tracked with its type,
     * the source mapped by toTrackingValue, and its label.
     */
    fun selectOrigin(searchLocation: SearchLocation.FullLocation?, source: SuggestionsSource) {
        origin = searchLocation
        originSource = source
        searchLocation?.let { loc ->
            tracker.dispatchTrack(
                SelectLocation(
                    SelectLocation.SearchAutocompleteLocationRole.ORIGIN,
                    loc.type.value,
                    toTrackingValue(source),
                    loc.label
                )
            )
        }
        updateViewState()
    }

    /**
     * Takes only a non-null location, so the selection is tracked on every call.
     */
    fun selectDestination(searchLocation: SearchLocation.FullLocation, source: SuggestionsSource) {
        destination = searchLocation
        destinationSource = source
        tracker.dispatchTrack(
            SelectLocation(
                SelectLocation.SearchAutocompleteLocationRole.DESTINATION,
                searchLocation.type.value,
                toTrackingValue(source),
                searchLocation.label
            )
        )
        updateViewState()
    }

    /**
     * Fills the form from a suggested trip and searches at once. Both ends are converted by
     * toFullLocation and selected with source NEARBY_SUGGESTIONS, which dispatches their tracking
     * events. An empty passengers list keeps the current passengers. performSearch then uses the
     * stored dates.
     */
    fun selectTrip(
        tripOrigin: SuggestedTripLocationUIModel,
        tripDestination: SuggestedTripLocationUIModel,
        passengers: List<PassengerUIModel>,
        clickLocation: ClickSearchEvent.SearchTriggerLocation
    ) {
        val fullOrigin = tripOrigin.toFullLocation()
        val originSource = SuggestionsSource.NEARBY_SUGGESTIONS
        selectOrigin(fullOrigin, originSource)
        origin = fullOrigin
        val fullDest = tripDestination.toFullLocation()
        selectDestination(fullDest, originSource)
        destination = fullDest
        if (passengers.isNotEmpty()) {
            updatePassengers(passengers)
        }
        performSearch(clickLocation)
    }

    /**
     * True only with both locations, at least one passenger, and a return date whenever round-trip
     * is on. Example: round-trip with returnDate null gives false.
     */
    private fun canSearch(): Boolean {
        return origin != null && destination != null
                && passengers.isNotEmpty()
                && (!isRoundTrip || searchDate.returnDate != null)
    }

    // Observes the playback volume while the low-volume warning may be shown
    private fun observeMicrophone() {
        // Guard keeps a single collector even if the warning is shown again.
        if (micJob != null) {
            return
        }
        // Once the volume reports not low while the warning is active, voice search stops and the
        // collector cancels itself.
        micJob = deviceAudioManager.observeVolumeLow()
            .onEach { isVolumeLow ->
                if (!isVolumeLow && voiceSearchActive) {
                    stopVoiceSearch()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * requireNotNull throws IllegalArgumentException for a missing origin, destination or
     * round-trip return date, and the catch turns each case into the incomplete-form error.
     * Tracking runs only after the parameters are built, so a failed attempt is never tracked.
     * Dates are sent as UTC ZonedDateTime values.
     */
    private fun performSearch(location: ClickSearchEvent.SearchTriggerLocation) {
        try {
            val from = requireNotNull(origin)
            val to = requireNotNull(destination)
            val departureZdt = DateConverter.toUtcZonedDateTime(searchDate.startDate)
            val returnZdt = if (isRoundTrip) {
                DateConverter.toUtcZonedDateTime(requireNotNull(searchDate.returnDate))
            } else null
            val params = SearchParameters(from, to, departureZdt, returnZdt, passengers)
            trackSearch(location)
            actionEvents.postValue(SearchAction.PerformSearch(params))
        } catch (e: IllegalArgumentException) {
            showError(resources.getString(R.string.search_form_incomplete_error))
        }
    }

    /**
     * An error also ends any low-volume watch: voice search is marked inactive and the volume
     * collector is cancelled before the message is posted.
     */
    private fun showError(message: String) {
        voiceSearchActive = false
        cancelMicrophoneCollection()
        messageEvents.postValue(SearchMessage.ShowError(message))
    }

    /**
     * Reports how many results the voice summary showed.
     */
    private fun onVoiceSearchSummaryViewed(resultCount: Int) {
        tracker.dispatchTrack(VoiceSummaryViewed(resultCount))
    }

    private fun onVoiceSearchToggleShown() {
        tracker.dispatchTrack(VoiceToggleShown.INSTANCE)
    }

    /**
     * Called only from performSearch after origin and destination passed requireNotNull, which the
     * !! reads rely on. daysUntilDeparture takes only the day part of the Period, so a departure 1
     * month and 3 days away gives 3.
     */
    private fun trackSearch(location: ClickSearchEvent.SearchTriggerLocation) {
        val tripType = if (isRoundTrip) ClickSearchEvent.TripType.ROUNDTRIP else ClickSearchEvent.TripType.ONE_WAY
        val originCity = origin!!.cityNameForTracking
        val destinationCity = destination!!.cityNameForTracking
        val originCountry = origin!!.countryNameForTracking
        val destinationCountry = destination!!.countryNameForTracking
        val originType = origin!!.type.value
        val destinationType = destination!!.type.value
        // The route is the origin label, a slash, then the destination label.
        val route = origin!!.label + "/" + destination!!.label
        val passengerCount = passengers.size
        val departureDate = DateConverter.toLocalDate(searchDate.startDate)
        val returnDate = if (isRoundTrip) {
            DateConverter.toLocalDate(searchDate.returnDate!!)
        } else null
        val fromRecentSearches = originSource == SuggestionsSource.RECENT_SEARCHES ||
                destinationSource == SuggestionsSource.RECENT_SEARCHES
        val daysUntilDeparture = dateTimeService.getCurrentDate()
            .until(DateConverter.toLocalDate(searchDate.startDate)).days
        tracker.dispatchTrack(
            ClickSearchEvent(
                tripType,
                originCity,
                destinationCity,
                originCountry,
                destinationCountry,
                originType,
                destinationType,
                route,
                passengerCount,
                departureDate,
                returnDate,
                fromRecentSearches,
                location,
                daysUntilDeparture
            )
        )
    }

    /**
     * Copies repository parameters into the saved fields. A location that is not a FullLocation
     * becomes null through as?, which leaves the form incomplete. Dates become epoch milliseconds,
     * and a present return date turns round-trip on. Sources are not set here, and init publishes
     * afterwards.
     */
    private fun restoreParameters(searchParameters: SearchParameters) {
        origin = searchParameters.origin as? SearchLocation.FullLocation
        destination = searchParameters.destination as? SearchLocation.FullLocation
        searchDate = SearchDate(
            searchParameters.departureDate.toInstant().toEpochMilli(),
            searchParameters.returnDate?.toInstant()?.toEpochMilli()
        )
        passengers = searchParameters.passengers
        isRoundTrip = searchParameters.returnDate != null
    }

    // Resets departure and return dates that are already in the past
    fun validateSearchDates(): Job = viewModelScope.launch(coroutineDispatcherProvider.default) {
        // Runs on the default dispatcher and compares dates in the system zone. A departure before
        // today is replaced by tomorrow. A return before today is removed while isRoundTrip stays
        // unchanged, so a round-trip form then waits for a new return date.
        val today = dateTimeService.getCurrentDate()
        val depDate = LocalDate.ofInstant(
            Instant.ofEpochMilli(searchDate.startDate),
            ZoneId.systemDefault()
        )
        val retDate = searchDate.returnDate?.let { ms ->
            LocalDate.ofInstant(
                Instant.ofEpochMilli(ms),
                ZoneId.systemDefault()
            )
        }

        if (depDate.isBefore(today)) {
            logger.info("SearchViewModel", "Departure date %s is in the past, resetting to default", depDate)
            searchDate.startDate = getDefaultStartDate()
        }
        if (retDate != null && retDate.isBefore(today)) {
            logger.info("SearchViewModel", "Return date %s is in the past, resetting to default", retDate)
            searchDate.returnDate = null
        }
        // Republishes even when neither date changed.
        updateViewState()
    }

    /**
     * Blank input is ignored. Otherwise the panel shows Loading and the send runs on io. The
     * tracking call sits inside runCatching, so a tracker exception counts as a failed send. On
     * failure showError also ends the low-volume watch, and the panel returns to Visible either
     * way.
     */
    private fun sendMivoNixFeedback(feedback: String) {
        if (feedback.isBlank()) return
        voiceFeedbackState.postValue(MivoNixFeedbackState.VisibilityState.Loading)

        viewModelScope.launch(coroutineDispatcherProvider.io) {
            runCatching {
                tracker.dispatchTrack(VoiceFeedbackSubmitted.INSTANCE)
                mivoNixFeedbackRepository.sendFeedback(feedback)
            }.onSuccess {
                // send suspends until the flow's collector receives the event, so Visible is
                // posted only after delivery.
                feedbackChannel.send(MivoNixFeedbackState.FeedbackEvent.FeedbackSent)
                voiceFeedbackState.postValue(MivoNixFeedbackState.VisibilityState.Visible)
            }.onFailure { throwable ->
                logger.logError("SearchViewModel", throwable, "Failed to send voice agent feedback")
                showError(resources.getString(R.string.voice_agent_feedback_error))
                voiceFeedbackState.postValue(MivoNixFeedbackState.VisibilityState.Visible)
            }
        }
    }

    /**
     * The debounce uses the service clock, and a dropped toggle is not tracked. Off calls
     * finishVoiceSearch with feedback. On with RECORD_AUDIO granted may show the low-volume
     * warning and then starts the voice query; without permission it defers to
     * onMicrophonePermissionRequested.
     */
    private fun onVoiceAssistantToggled(isToggleOn: Boolean) {
        val now = dateTimeService.getCurrentTimeMillis()
        // Ignores toggles that follow each other too quickly
        if (now - lastToggleTimeMillis < TOGGLE_DEBOUNCE_MS) return
        lastToggleTimeMillis = now

        tracker.dispatchTrack(VoiceToggleClicked(isToggleOn))
        val hasMicPermission = appPermissionChecker.isValid(Manifest.permission.RECORD_AUDIO)

        if (!isToggleOn) {
            finishVoiceSearch()
            return
        }

        if (hasMicPermission) {
            startVoiceSearch()
            startVoiceSearchIfAvailable()
        } else {
            onMicrophonePermissionRequested()
        }
    }

    /**
     * Acts on the toggle's current value. When on, it asks the screen for microphone permission
     * and switches the toggle off; otherwise it only switches the toggle on. value is read
     * directly, so a postValue still pending is not seen.
     */
    fun onMicrophonePermissionRequested() {
        val isCurrentlyOn = voiceToggleState.value == true
        if (isCurrentlyOn) {
            actionEvents.postValue(SearchAction.AskForMicrophonePermission)
            voiceToggleState.postValue(false)
        } else {
            voiceToggleState.postValue(true)
        }
    }

    // Shows the low playback volume warning when the device volume is low
    internal fun startVoiceSearch() {
        // When the volume is not low, nothing happens. Otherwise the flag is set before
        // observeMicrophone starts, so the collector's first not-low emission can stop voice
        // search.
        if (deviceAudioManager.isVolumeLow()) {
            voiceSearchActive = true
            observeMicrophone()
            messageEvents.postValue(SearchMessage.LowVoicePlaybackVolumeWarning)
        }
    }

    /**
     * Undoes the warning: clears the flag, cancels the volume collector and posts None so the
     * screen hides the message. It also runs when the snackbar is dismissed.
     */
    private fun stopVoiceSearch() {
        voiceSearchActive = false
        cancelMicrophoneCollection()
        messageEvents.postValue(SearchMessage.None)
    }

    private fun cancelMicrophoneCollection() {
        micJob?.cancel()
        micJob = null
    }

    /**
     * Cancels the volume collector synchronously. Then on io it stops the manager's voice search,
     * requests feedback unless skipFeedback is true, and republishes the form.
     */
    fun finishVoiceSearch(skipFeedback: Boolean = false) {
        cancelMicrophoneCollection()
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            mivoNixManager.stopVoiceSearch()
            if (!skipFeedback) {
                mivoNixFeedbackRepository.requestFeedback()
            }
            updateViewState()
        }
    }

    /**
     * Subscribes with refresh set to true and posts each status, while errors are only logged. The
     * subscription is handed to BaseViewModel through addDisposable.
     */
    private fun observeUserStatus() {
        val disposable = observeUserStatusUseCase.execute(ObserveUserStatusUseCase.RefreshParameters(true))
            .subscribe(
                { status ->
                    userStatusState.postValue(status)
                },
                { error ->
                    logger.error("SearchViewModel", "Error observing user status", error)
                }
            )
        addDisposable(disposable)
    }

    /**
     * Only moves the panel between Hidden and not Hidden. It shows the panel and tracks a view
     * when feedback is wanted and the panel is Hidden. It hides the panel when feedback is no
     * longer wanted and the panel is Loading or Visible. Any other combination is left alone.
     */
    private fun observeMivoNixState() {
        mivoNixFeedbackRepository.shouldShowFeedback
            .onEach { shouldShow ->
                if (voiceFeedbackState.value == MivoNixFeedbackState.VisibilityState.Hidden && shouldShow) {
                    voiceFeedbackState.postValue(MivoNixFeedbackState.VisibilityState.Visible)
                    tracker.dispatchTrack(VoiceFeedbackShown.INSTANCE)
                } else if (voiceFeedbackState.value != MivoNixFeedbackState.VisibilityState.Hidden && !shouldShow) {
                    voiceFeedbackState.postValue(MivoNixFeedbackState.VisibilityState.Hidden)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onSnackbarDismissed() {
        stopVoiceSearch()
    }

    private fun onSignUpClicked() {
        actionEvents.postValue(SearchAction.ShowAuthenticationDialog)
    }

    /**
     * Tracks the suggestion type mapped by mapHighlightTitle. Then on Dispatchers.IO it sends the
     * position to the manager and requests feedback.
     */
    private fun onMivoNixSuggestionClicked(position: Int, suggestionType: SearchResultHighlightTitle) {
        tracker.dispatchTrack(VoiceSuggestionClicked(mapHighlightTitle(suggestionType)))

        viewModelScope.launch(Dispatchers.IO) {
            mivoNixManager.sendResourceMessage(position)
            mivoNixFeedbackRepository.requestFeedback()
        }
    }

    /**
     * Every form change ends here. It marks the form as published, which stops init from restoring
     * repository parameters after recreation. postValue lets io and default coroutines call it.
     */
    private fun updateViewState() {
        wasFormDataAlreadyPropagated = true
        screenState.postValue(buildFormModel())
    }

    /**
     * On io: with RECORD_AUDIO granted, it starts a manager session. Without it, it stops voice
     * search and republishes only if the manager reports itself enabled.
     */
    fun checkMicrophonePermission() {
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            val hasPermission = appPermissionChecker.isValid(Manifest.permission.RECORD_AUDIO)
            if (hasPermission) {
                mivoNixManager.startSession()
            } else if (mivoNixManager.isEnabled()) {
                mivoNixManager.stopVoiceSearch()
                updateViewState()
            }
        }
    }

    /**
     * Same search path as the main button, tracked as VOICE_SEARCH_CTA.
     */
    private fun onVoiceSearchViewAllClicked() {
        performSearch(ClickSearchEvent.SearchTriggerLocation.VOICE_SEARCH_CTA)
    }

    /**
     * Builds display strings from the current fields. With no return date, returnDate is empty and
     * the description is the plain return-date label. isVoiceSearchAvailable is read from
     * isConfigured at build time, so it changes on screen only at the next republish.
     */
    private fun buildFormModel(): SearchFormUIModel {
        val originLabel = formatLocationLabel(origin.label, resources)
        val destinationLabel = formatLocationLabel(destination.label, resources)
        val departureDate = dateFormatter.formatMillis(searchDate.startDate)
        val returnDate = searchDate.returnDate?.let { dateFormatter.formatMillis(it) } ?: ""
        val passengersLabel = formatPassengers(passengers, resources, appFeatures)
        val date = searchDate
        val canSearch = canSearch()
        val departureDateDescription = formatSearchDate(
            resources,
            searchDate.startDate,
            resources.getString(R.string.departure_date)
        )
        val returnDateDescription = searchDate.returnDate?.let {
            formatSearchDate(resources, it, resources.getString(R.string.return_date))
        } ?: resources.getString(R.string.return_date)
        val isVoiceSearchAvailable = mivoNixManager.isConfigured()
        return SearchFormUIModel(
            originLabel,
            destinationLabel,
            departureDate,
            returnDate,
            passengersLabel,
            date,
            canSearch,
            departureDateDescription,
            returnDateDescription,
            isVoiceSearchAvailable
        )
    }

    /**
     * Maps a suggestion to a FullLocation with LocationType.OTHER. A missing cityId falls back to
     * the location id, and missing city, region or country names become empty strings.
     */
    private fun SuggestedTripLocationUIModel.toFullLocation(): SearchLocation.FullLocation {
        return SearchLocation.FullLocation(
            id,
            name,
            placeType,
            LocationType.OTHER,
            cityId ?: id,
            cityName ?: "",
            regionName ?: "",
            countryName ?: ""
        )
    }

    /**
     * One-shot requests posted on actionEvents for the screen to act on.
     */
    sealed interface SearchAction {
        data object AskForMicrophonePermission : SearchAction

        data class ChooseDepartureDate(val date: SearchDate) : SearchAction

        data class ChooseDestination(val query: String, val originId: String?) : SearchAction

        data class ChooseOrigin(val query: String, val destinationId: String?) : SearchAction

        data object ChoosePassengers : SearchAction

        data class ChooseReturnDate(val date: SearchDate) : SearchAction

        data class PerformSearch(val searchParameters: SearchParameters) : SearchAction

        data object ShowAuthenticationDialog : SearchAction
    }

    /**
     * Messages posted on messageEvents. None follows stopVoiceSearch to clear the low-volume
     * warning.
     */
    sealed interface SearchMessage {
        data object LowVoicePlaybackVolumeWarning : SearchMessage

        data object None : SearchMessage

        data class ShowError(val message: String) : SearchMessage
    }
}
