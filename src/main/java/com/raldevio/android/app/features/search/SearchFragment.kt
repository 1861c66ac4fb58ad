/*
 * Hosts the Compose search tab and turns one-shot actions from SearchViewModel into location
 * dialogs, date pickers, a passenger picker, permission requests and navigation, feeding each
 * dialog's result back into SearchViewModel. A trip tapped on the home screen is parked in a
 * pending field while its passengers go to the activity-scoped PassengersPickerViewModel; the trip
 * is selected only when that model's view state next emits. Voice assistant state fills in form
 * fields, keeps the screen on while active and opens checkout when a cart is created. All
 * observers are tied to the view lifecycle and registered in onViewCreated.
 */
package com.raldevio.android.app.features.search

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.R
import account2.AuthDialogFragment as AuthenticationDialogFragment
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.domain.models.SearchDate
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.tracking.trackables.search.AllowLocationUse
import com.raldevio.android.tracking.trackables.search.ViewHome
import com.raldevio.voicesearch.MivoNixState as MivoNixLiveDataState
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import extensions.runOnActiveContext
import extensions.showFragmentIfAbsent as showSafely
import search.ui.NearbySuggestionsViewModel
import search.ui.RecentlyBookedSuggestionsViewModel
import search.ui.SearchLocationType2 as LocationSearchRole
import javax.inject.Inject
import listeners.ResultListener
import app.logging.Logger
import app.booking.ui.BookAgainTripData
import app.booking.ui.NearbySuggestionsState
import app.booking.ui.SuggestionsSource as LocationSource
import app.booking.ui.SuggestedTripUIModel
import app.prefs2.PreferencesStore as Preferences
import app.search.tracking.ViewSelectDate as DatePickerOpened
import app.search.tracking.ClickSearchEvent.SearchTriggerLocation
import app.tracking2.Tracker
import app.search.views.SearchTabScreen
import voicecheckout.CheckoutRequest
import app.payment.routing.SearchForm as VoiceResponse
import com.raldevio.android.domain.models.Passenger
import voicesearch.AllowMicrophonePermission as AllowMicrophoneUse
import app.payment.routing.SearchForm

class SearchFragment : SearchFragmentBase() {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var preferences: application.ApplicationInterface

    /**
     * Wrapped in dagger.Lazy, so the settings object is only obtained when the content is
     * composed, where isVoiceEnabled decides whether the screen offers voice search.
     */
    @Inject
    lateinit var appFeatures: dagger.Lazy<ai.prompt.AssistantSettings>

    /**
     * Shared voice state: several of its LiveData streams are observed here, and the same object
     * is handed to SearchTabScreen.
     */
    @Inject
    lateinit var mivoNixLiveDataState: MivoNixLiveDataState

    // Trip clicked on the home screen; it is searched once the passengers have been updated.
    private var pendingSuggestedTrip: Pair<SuggestedTripUIModel, SearchTriggerLocation>? = null
    /**
     * Same hand-off as pendingSuggestedTrip, for book-again trips; it is cleared after one use so
     * later passenger emissions do not select the trip again.
     */
    private var pendingBookAgainTrip: Pair<BookAgainTripData, SearchTriggerLocation>? = null

    private val searchViewModel: SearchViewModel by viewModels()
    /**
     * Despite its name, this model supplies the book-again trips passed to the screen.
     */
    private val dateViewModel: RecentlyBookedSuggestionsViewModel by viewModels()

    private val tripViewModel: NearbySuggestionsViewModel by viewModels()

    /**
     * Scoped to the activity, so the picked passengers outlive this fragment's view; every
     * emission of its view state runs onPassengersUpdated.
     */
    private val bookingViewModel: PassengerPickerViewModel by activityViewModels()

    /**
     * Both launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            onLocationPermissionsResult(grants)
        }

    /**
     * Its result goes to onLocationPermissionResult, which handles the microphone grant.
     */
    private val audioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onLocationPermissionResult(isGranted)
        }

    private fun onLocationPermissionsResult(grants: Map<String, Boolean>) {
        // Counts as allowed if any requested permission was granted, e.g. coarse true and fine
        // false tracks true; the state holder is notified whatever the outcome.
        tracker.track(AllowLocationUse(grants.values.any { it }, AllowLocationUse.Origin.HOME))
        tripViewModel.getStateHolder().onPermissionResult()
    }

    private fun onLocationPermissionResult(isGranted: Boolean) {
        tracker.track(AllowMicrophoneUse(isGranted))
        // A grant starts voice search straight away; a denial is reported as the permission dialog
        // being dismissed.
        if (isGranted) {
            searchViewModel.startVoiceSearch()
        } else {
            searchViewModel.onMicrophonePermissionDialogDismissed()
        }
    }

    /**
     * The dialog result is a pair of (source, location); a null result, such as a closed dialog,
     * calls clearLocations, while the origin path below clears only the origin.
     */
    private fun searchDestination(query: String, queriedOriginId: String?) {
        searchLocationSearch(query, queriedOriginId, object : ResultListener<Pair<*, *>?> {
            override fun onResult(result: Pair<*, *>?) {
                if (result != null) {
                    searchViewModel.selectDestination(
                        result.second as SearchLocation.FullLocation, result.first
                            as LocationSource
                    )
                } else {
                    searchViewModel.clearLocations()
                }
            }
        }, LocationSearchRole.DESTINATION)
    }

    private fun searchOrigin(query: String) {
        searchLocationSearch(query, null, object : ResultListener<Pair<*, *>?> {
            override fun onResult(result: Pair<*, *>?) {
                if (result != null) {
                    searchViewModel.selectOrigin(result.second as SearchLocation.FullLocation, result.first as LocationSource)
                } else {
                    searchViewModel.clearOrigin()
                }
            }
        }, LocationSearchRole.ORIGIN)
    }

    /**
     * Shared by origin and destination lookups; the tag check stops a repeated action from
     * stacking a second location dialog while one is attached.
     */
    private fun searchLocationSearch(
        query: String,
        originId: String?,
        listener: ResultListener<Pair<*, *>?>,
        searchRole: LocationSearchRole,
    ) {
        if (childFragmentManager.findFragmentByTag("LocationSearchDialogFragment") == null) {
            runOnActiveContext {
                showLocationSearchDialog(query, searchRole, originId, listener)
            }
        }
    }

    private fun showLocationSearchDialog(
        query: String,
        searchRole: LocationSearchRole,
        originId: String?,
        listener: ResultListener<Pair<*, *>?>,
    ) {
        val dialog = SearchDialogFragment.newInstance(query, searchRole, originId)
        // The callback result is cast to a pair and forwarded unchanged, so the role-specific
        // listener decides how to apply it.
        dialog.setResultCallback { listener.onResult(it as Pair<*, *>?) }
        dialog.show(childFragmentManager, "LocationSearchDialogFragment")
    }

    private fun showPassengersPicker() {
        // Same duplicate guard as the location dialog, keyed on the passenger picker's tag.
        if (childFragmentManager.findFragmentByTag("PassengersPickerDialogFragment") == null) {
            runOnActiveContext {
                showPassengersPickerDialog()
            }
        }
    }

    private fun showPassengersPickerDialog() {
        PassengersPickerDialogFragment.newInstance()
            .showSafely(childFragmentManager, "PassengersPickerDialogFragment")
    }

    private fun openSearchResults(searchParameters: SearchParameters) {
        runOnActiveContext {
            navigateToSearchResults(searchParameters)
        }
    }

    private fun navigateToSearchResults(parameters: SearchParameters) {
        val navController = findNavController()
        // Navigates only while this fragment is the current destination, so a repeated
        // PerformSearch after the controller has already moved on does nothing.
        if (navController.currentDestination?.id == R.id.searchFragment) {
            navController.navigate(SearchNavigations.create(parameters))
        }
    }

    private fun showAuthenticationDialog() {
        // Same duplicate guard as the other dialogs, keyed on the authentication dialog's tag.
        if (childFragmentManager.findFragmentByTag("AuthenticationDialogFragment") == null) {
            runOnActiveContext {
                showAuthenticationDialogNow()
            }
        }
    }

    private fun showAuthenticationDialogNow() {
        AuthenticationDialogFragment.newInstance(false)
            .show(childFragmentManager, "AuthenticationDialogFragment")
    }

    /**
     * Departure dates may be picked from now on, return dates only from the current start date;
     * separate tags keep the two pickers distinct for the duplicate check.
     */
    private fun showDatePicker(searchDate: SearchDate, isReturnDate: Boolean) {
        tracker.track(DatePickerOpened)
        val selection: Long?
        val minDate: DateValidatorPointForward
        val fragmentTag: String
        if (isReturnDate) {
            selection = searchDate.returnDate
            minDate = DateValidatorPointForward.from(searchDate.startDate)
            fragmentTag = "ReturnDatePickerTag"
        } else {
            selection = searchDate.startDate
            minDate = DateValidatorPointForward.now()
            fragmentTag = "DatePickerTag"
        }

        // Checked after the tag is chosen, so a departure picker already on screen does not block
        // opening a return picker.
        if (childFragmentManager.findFragmentByTag(fragmentTag) != null) return

        val datePicker: MaterialDatePicker<Long> = MaterialDatePicker.Builder
            .datePicker()
            .setSelection(selection)
            .setCalendarConstraints(
                CalendarConstraints.Builder().apply {
                    setValidator(CompositeDateValidator.allOf(listOf(minDate)))
                    // With no return date chosen yet, the calendar opens at the start date's month
                    // rather than at its default position.
                    if (isReturnDate && selection == null) {
                        setOpenAt(searchDate.startDate)
                    }
                }.build()
            )
            .setTheme(R.style.DatePickerTheme)
            .build()

        // Marks the picker's own arguments with its tag so onDatePicked can tell a return picker
        // from a departure picker by reading that flag.
        datePicker.arguments?.putBoolean(fragmentTag, true)

        with(datePicker) {
            val onPositiveButtonClick: (selection: Long?) -> Unit =
                { selection -> onDatePicked(this, searchDate, selection) }
            addOnPositiveButtonClickListener { selection -> onPositiveButtonClick(selection) }
            addOnCancelListener { onDialogCancelled(it) }
        }

        runOnActiveContext {
            showPicker(datePicker, fragmentTag)
        }
    }

    /**
     * Only the picked field is replaced through copy: picking Z in the departure picker for a
     * search with start X and return Y gives start Z, return Y.
     */
    private fun onDatePicked(picker: MaterialDatePicker<*>, searchDate: SearchDate, selection: Long?) {
        if (picker.arguments?.getBoolean("ReturnDatePickerTag") == true) {
            searchViewModel.updateDates(searchDate.copy(returnDate = selection))
        } else {
            // The departure branch asserts the selection is non-null because startDate takes a
            // non-null value, unlike returnDate.
            searchViewModel.updateDates(searchDate.copy(startDate = selection!!))
        }
    }

    private fun onDialogCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showPicker(datePicker: MaterialDatePicker<Long>, fragmentTag: String) {
        datePicker.show(childFragmentManager, fragmentTag)
    }

    /**
     * All streams are observed with viewLifecycleOwner, so they detach when the view is destroyed
     * and are re-attached on the next onViewCreated.
     */
    private fun observeViewModels() {
        observeVoiceSearchResults()
        searchViewModel.uiState.actions.observe(viewLifecycleOwner) { onViewAction(it) }
        bookingViewModel.getUiState().viewState.observe(viewLifecycleOwner) { onPassengersUpdated() }
        tripViewModel.getStateHolder().actions.observe(viewLifecycleOwner) { onLocationAction(it) }
        mivoNixLiveDataState.searchFormLive.observe(viewLifecycleOwner) { onVoiceResponse(it) }
        mivoNixLiveDataState.activeLive.observe(viewLifecycleOwner) { setKeepScreenOn(it) }
    }

    // Opens checkout when the voice agent requests it.
    private fun observeVoiceSearchResults() {
        mivoNixLiveDataState.createdCart.observe(viewLifecycleOwner) { onCheckoutRequested(it) }
    }

    /**
     * Null emissions are ignored; after checkout starts, the stored voice response is cleared and
     * voice search ends without feedback.
     */
    private fun onCheckoutRequested(checkoutRequest: CheckoutRequest?) {
        if (checkoutRequest != null) {
            logger.debug(
                "SearchFragment",
                "Going to Checkout with cart_id=%s and lastPriceSeen=%s",
                checkoutRequest.cartId,
                checkoutRequest.lastPriceSeen
            )
            startActivity(
                CheckoutActivity.newIntent(requireContext(), checkoutRequest.cartId, checkoutRequest.lastPriceSeen)
            )
            searchViewModel.clearMivoNixResponse()
            searchViewModel.finishVoiceSearch(skipFeedback = true)
        }
    }

    private fun onViewAction(action: SearchViewModel.SearchAction) {
        // Each action is handled once as it arrives; the when maps every SearchAction subtype to
        // the dialog, picker, permission request or navigation it needs.
        when (action) {
            is SearchViewModel.SearchAction.ChooseDepartureDate -> showDatePicker(action.date, false)
            is SearchViewModel.SearchAction.ChooseReturnDate -> showDatePicker(action.date, true)
            is SearchViewModel.SearchAction.ChooseOrigin -> searchOrigin(action.query)
            is SearchViewModel.SearchAction.ChooseDestination -> searchDestination(action.query, action.originId)
            is SearchViewModel.SearchAction.ChoosePassengers -> showPassengersPicker()
            is SearchViewModel.SearchAction.PerformSearch -> openSearchResults(action.searchParameters)
            is SearchViewModel.SearchAction.AskForMicrophonePermission ->
                audioPermissionLauncher.launch("android.permission.RECORD_AUDIO")
            SearchViewModel.SearchAction.ShowAuthenticationDialog -> showAuthenticationDialog()
        }
    }

    /**
     * The emitted state is ignored; sorted passengers are read from the shared model and applied
     * first, so a pending trip is selected after its passengers are in place.
     */
    private fun onPassengersUpdated() {
        searchViewModel.updatePassengers(bookingViewModel.sortedPickedPassengers)
        // If both pending trips are set, both are selected in turn and the book-again trip,
        // applied last, wins.
        pendingSuggestedTrip?.let { (suggestedTrip, clickLocation) ->
            searchViewModel.selectTrip(
                suggestedTrip.origin,
                suggestedTrip.destination,
                suggestedTrip.passengers,
                clickLocation
            )
            pendingSuggestedTrip = null
        }
        pendingBookAgainTrip?.let { (bookAgainTripData, clickLocation) ->
            searchViewModel.selectTrip(
                bookAgainTripData.origin,
                bookAgainTripData.destination,
                bookAgainTripData.passengers,
                clickLocation
            )
            pendingBookAgainTrip = null
        }
    }

    private fun onLocationAction(action: NearbySuggestionsState.LocationPermissionRequest) {
        when (action) {
            // Asks for coarse and fine location together; the combined result goes to
            // onLocationPermissionsResult.
            NearbySuggestionsState.LocationPermissionRequest.AskForLocationPermission -> locationPermissionLauncher.launch(
                arrayOf(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            )
        }
    }

    /**
     * Each non-null field of the voice response is applied on its own, so a partial response
     * updates only the fields it carries.
     */
    private fun onVoiceResponse(response: SearchForm?) {
        response?.searchParams?.origin?.let {
            searchViewModel.selectOrigin(it as SearchLocation.FullLocation, LocationSource.VOICE_SEARCH)
        }
        response?.searchParams?.destination?.let {
            searchViewModel.selectDestination(it as SearchLocation.FullLocation, LocationSource.VOICE_SEARCH)
        }
        response?.searchParams?.departureDate?.let {
            // The departure date is converted through its Instant to epoch milliseconds to build a
            // SearchDate.
            searchViewModel.updateDates(SearchDate(it.toInstant().toEpochMilli()))
        }
        response?.searchParams?.passengers?.let {
            // Only elements that are Passenger instances are kept, so any other element type is
            // dropped silently.
            searchViewModel.updatePassengers(it.filterIsInstance<Passenger>())
        }
    }

    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        // The keep-screen-on flag follows the voice assistant's active state while the view
        // exists.
        if (keepScreenOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the flag when the view goes away, so leaving during an active voice session does
        // not keep the screen on.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The two trip callbacks only park the trip and push its passengers; onPassengersUpdated
        // completes the selection once the shared model emits.
        return ComposeView(requireContext()).apply {
            setContent {
                SearchTabScreen(
                    searchViewModel.uiState,
                    mivoNixLiveDataState,
                    dateViewModel.getBookAgainTrips(),
                    tripViewModel.getStateHolder(),
                    appFeatures.get().isVoiceEnabled,
                    { suggestedTrip, clickLocation ->
                        pendingSuggestedTrip = suggestedTrip to clickLocation
                        bookingViewModel.updatePassengers(suggestedTrip.passengers)
                    },
                    { bookAgainTripData, clickLocation ->
                        pendingBookAgainTrip = bookAgainTripData to clickLocation
                        bookingViewModel.updatePassengers(bookAgainTripData.passengers)
                    },
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Any running voice search is ended, without feedback, whenever the fragment leaves the
        // foreground.
        searchViewModel.finishVoiceSearch(skipFeedback = true)
    }

    override fun onResume() {
        super.onResume()
        // Dates are checked again on every resume, along with microphone permission, which may
        // have changed in system settings while the fragment was paused.
        searchViewModel.validateSearchDates()
        searchViewModel.checkMicrophonePermission()
        tracker.track(
            ViewHome
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered here because viewLifecycleOwner is only available once the view
        // exists.
        observeViewModels()
    }

}
