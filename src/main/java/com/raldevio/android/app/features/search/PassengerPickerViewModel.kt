/*
 * Drives a passenger picker screen: it keeps the picked passengers, the account's saved passengers
 * and a map linking picked entries to saved ids, all persisted in the SavedStateHandle. Every user
 * action and every stream emission rewrites these fields by assigning fresh copies and then calls
 * publishViewState, which rebuilds the whole ViewState from them. The screen reaches the logic
 * only through the function references bundled in uiState, with navigation sent as one-shot events
 * and the wheelchair dialog as separate LiveData. On creation it seeds the selection from the
 * search session, then subscribes to the account status and, while logged in, to the
 * saved-passengers stream, reconciling picked entries with each new list.
 */
package com.raldevio.android.app.features.search

import ai.prompt.AssistantSettings
import app.account.usecase.RefreshAccountUseCase
import app.analytics.ClickHelpPage
import app.analytics.events.ClickSignUp
import app.booking.presentation.PassengerLabels
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.functions.Mapper
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import app.resources3.ResourceProvider
import app.savedpassengers.ClickEditSavedPassengers
import app.search.PurchaseUrlFactory
import app.search.SearchSessionStore
import app.search.tracking.ViewMobilityAid
import app.search.tracking.AddPassenger
import app.search.tracking.RemovePassenger
import app.search.tracking.ResetSelectedPassengers
import app.snackbar.SnackbarStyle
import app.state.SingleLiveEvent
import app.time.DateTimeService
import app.time.yearsBetween
import app.tracking2.TrackerDispatcher
import app.ui.extensions.AgeLabels
import formatters.formatPassengers
import app.ui.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.raldevio.android.api.network.models.enums.PassengerCategory
import app.booking.ui.AddPassengerCategoryUIModel
import app.booking.ui.InfoBoxUiModel
import app.booking.ui.PassengerAgeRangeUIModel
import app.booking.ui.PhotoUrl
import app.booking.ui.PickedPassengerUIModel
import app.booking.ui.SavedPassengerToAddInfo
import app.booking.ui.SavedPassengerUIModel
import app.booking.ui.WheelChairStateUIModel
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.constants.PassengerCategoryConstants
import com.raldevio.android.domain.models.extensions.ageRange
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The init block depends on the delegated properties declared above it, because Kotlin runs
 * property initializers and init blocks in declaration order.
 */
class PassengerPickerViewModel(
    searchFlowRepository: SearchSessionStore,
    private val observeCachedSavedPassengersUseCase: GetEnrichedSavedPassengersStreamUseCase,
    private val observeUserStatusUseCase: RefreshAccountUseCase,
    private val appFeatures: AssistantSettings,
    private val dateTimeService: DateTimeService,
    private val pickedPassengerMapper: Mapper<Pair<Passenger, PhotoUrl>, PickedPassengerUIModel>,
    private val savedPassengerMapper: Mapper<Pair<SavedPassenger, PhotoUrl>, SavedPassengerUIModel>,
    private val pubWebRepository: PurchaseUrlFactory,
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val categoryItems: List<AddPassengerCategoryUIModel>
    private val initialViewState: PassengerPickerState.ViewState
    private val viewStateLiveData: MutableLiveData<PassengerPickerState.ViewState>
    private val dialogStateLiveData: MutableLiveData<PassengerPickerState.MobilityAidDialogState>
    private val eventRelay: SingleLiveEvent<PassengerPickerState.PassengerPickerAction>
    private val snackbarMessage: MutableLiveData<String>
    internal val uiState: PassengerPickerState

    /**
     * One adult with every other field left at its default; it is the fallback selection whenever
     * no saved passengers exist, and the reset-button check compares against its single entry.
     */
    private val defaultPassengers = listOf(Passenger(PassengerCategory.ADULT))

    /**
     * Persisted so that a recreated view model skips the seeding in init and reuses the restored
     * selection; init sets it to false at its end.
     */
    private var firstLoad by savedStateHandle.savedStatePropertyWithDefault(key = "first_load", defaultValue = true)
    /**
     * Decides whether publishViewState reports the saved section as Loading or Loaded while logged
     * in.
     */
    private var hasLoadedSavedPassengers by savedStateHandle.savedStatePropertyWithDefault(key = "has_loaded_saved_passengers", defaultValue = false)
    private var isSavedPassengersExpanded by savedStateHandle.savedStatePropertyWithDefault(key = "is_saved_passengers_expanded", defaultValue = false)

    /**
     * Insertion order is stored here; display code sorts it through sortPassengersBySaved.
     */
    private var pickedPassengers by savedStateHandle.savedStatePropertyWithDefault(key = "picked_passengers", defaultValue = defaultPassengers)

    private var savedPassengers by savedStateHandle.savedStatePropertyWithDefault(key = "saved_passengers", defaultValue = emptyList<SavedPassenger>())

    /**
     * Keyed by the whole Passenger value, so any change to a picked passenger's fields (age,
     * wheelchair flag, name) requires removing the old key and inserting the new one, as
     * syncSavedPassengers and onWheelChairStateUpdated do.
     */
    private var pickedSavedPassengers: Map<Passenger, String> by savedStateHandle.savedStatePropertyWithDefault(
        key = "picked_saved_passengers",
        defaultValue = mapOf(),
    )

    private var userStatus: UserStatus by savedStateHandle.savedStatePropertyWithDefault(key = "user_status", defaultValue = UserStatus.LoggedOut)

    init {
        // With the flag on, three categories get contiguous age pickers: adults span YOUTH_MAX_AGE
        // + 1 to SENIOR_MIN_AGE - 1, so with youth ending at 25 and seniors starting at 60 adults
        // would pick 26 to 59. With it off, a single adult entry without an age range is offered.
        categoryItems = if (appFeatures.isDarkMode) {
            listOf(
                AddPassengerCategoryUIModel(
                    name = resources.getString(ResourceIds.adultCategoryTitle),
                    category = PassengerCategory.ADULT,
                    passengerAgeRange = PassengerAgeRangeUIModel(
                        ageRangeDescription = resources.formatString(
                            ResourceIds.ageRangeLabel,
                            PassengerCategoryConstants.YOUTH_MAX_AGE + 1,
                            PassengerCategoryConstants.SENIOR_MIN_AGE - 1,
                        ),
                        agePickerRangeStart = PassengerCategoryConstants.YOUTH_MAX_AGE + 1,
                        agePickerRangeEnd = PassengerCategoryConstants.SENIOR_MIN_AGE - 1,
                    ),
                ),
                AddPassengerCategoryUIModel(
                    name = resources.getString(ResourceIds.youthCategoryTitle),
                    category = PassengerCategory.YOUTH,
                    passengerAgeRange = PassengerAgeRangeUIModel(
                        ageRangeDescription = resources.formatString(
                            ResourceIds.ageRangeLabel,
                            PassengerCategoryConstants.YOUTH_MIN_AGE,
                            PassengerCategoryConstants.YOUTH_MAX_AGE,
                        ),
                        agePickerRangeStart = PassengerCategoryConstants.YOUTH_MIN_AGE,
                        agePickerRangeEnd = PassengerCategoryConstants.YOUTH_MAX_AGE,
                    ),
                ),
                AddPassengerCategoryUIModel(
                    name = resources.getString(ResourceIds.seniorCategoryTitle),
                    category = PassengerCategory.SENIOR,
                    passengerAgeRange = PassengerAgeRangeUIModel(
                        ageRangeDescription = resources.formatString(
                            ResourceIds.minimumAgeLabel,
                            PassengerCategoryConstants.SENIOR_MIN_AGE,
                        ),
                        agePickerRangeStart = PassengerCategoryConstants.SENIOR_MIN_AGE,
                        agePickerRangeEnd = 80,
                    ),
                ),
            )
        } else {
            listOf(
                AddPassengerCategoryUIModel(
                    name = resources.getString(ResourceIds.passengerCategoryTitle),
                    category = PassengerCategory.ADULT,
                ),
            )
        }
        // The flag forces PhotoUrl.NotApplicable for every item, so the default state never shows
        // an avatar, whatever saved state was restored.
        val initialPassengerItems = buildPassengerItems(defaultPassengers, isInitialisingDefaultViewState = true)
        val initialPassengerSummary = buildPassengerSummary(defaultPassengers)
        // Positions mirror the ones publishViewState fills: whether any passenger is picked and
        // whether any needs a wheelchair, which for the single default adult are true and false.
        val initialToggleState = PassengerPickerState.MobilityAidToggleState(appFeatures.isVoiceEnabled, true, false)
        initialViewState = PassengerPickerState.ViewState(
            // initial state
            pickedPassengers = initialPassengerItems,
            topWarnings = emptyList(),
            savedPassengers = PassengerPickerState.SavedPassengersState.Loaded(emptyList()),
            addPassengerCategories = categoryItems,
            selectionSummary = initialPassengerSummary,
            isResetButtonEnabled = false,
            isMaxPickedPassengersReached = false,
            mobilityAidToggleState = initialToggleState,
            isLoggedOutSectionVisible = true,
        )
        // When the handle already holds a "view_state" value from an earlier process, that value
        // is kept and initialViewState is ignored.
        viewStateLiveData = savedStateHandle.getLiveData("view_state", initialViewState)
        dialogStateLiveData = savedStateHandle.getLiveData(
            "dialog_state",
            PassengerPickerState.MobilityAidDialogState.None,
        )
        eventRelay = SingleLiveEvent()
        snackbarMessage = MutableLiveData()
        // Callbacks are exposed as function references, so the private handlers below run only
        // when the screen invokes them through this object.
        uiState = PassengerPickerState(
            viewState = viewStateLiveData,
            actions = eventRelay,
            snackbarState = snackbarMessage,
            dialogState = dialogStateLiveData,
            onDeletePickedPassenger = ::onPassengerRemoved,
            onAddPassenger = ::onPassengerAdded,
            onAddSavedPassenger = ::onSavedPassengerAdded,
            onReset = ::onResetClicked,
            onVisitHelpCenter = ::onVisitHelpCenter,
            onSnackbarDismissed = ::onSnackbarDismissed,
            onWheelChairStateUpdate = ::onWheelChairStateUpdated,
            onMobilityAidToggleClicked = ::onMobilityAidToggleClicked,
            onAuthenticationClicked = ::onAuthenticationClicked,
            onExpandCollapseSavedPassengersClicked = ::toggleSavedPassengersExpandState,
            onEditSavedPassengersClicked = ::onEditSavedPassengersClicked,
        )

        // Runs only on a fresh handle. With the saved list still empty, the two builders yield the
        // default adult and an empty link map.
        if (firstLoad) {
            pickedPassengers = buildPrimaryPassengers()
            pickedSavedPassengers = buildPrimarySavedMap()

            // Passengers from the current search session replace the seed and get linked against
            // saved passengers. The publishViewState on the next line covers the case where no
            // search params exist.
            searchFlowRepository.getSearchParams()?.passengers?.let(::setPassengers)
            publishViewState()
        }

        // Subscriptions are not persisted, so this runs on every creation, but a server refresh of
        // saved passengers is asked for only on the first. firstLoad must be read here before the
        // next line clears it.
        subscribeUserStatus(shouldUpdateFromServer = firstLoad)
        firstLoad = false
    }

    /**
     * This order is the one the wheelchair dialog items are built in, and onWheelChairStateUpdated
     * indexes into it.
     */
    val sortedPickedPassengers: List<Passenger>
        get() = sortPassengersBySaved(pickedPassengers)

    fun getUiState(): PassengerPickerState = uiState

    /**
     * Tracks the sign-up click, then emits a one-shot event asking the screen to show
     * authentication.
     */
    private fun onAuthenticationClicked() {
        tracker.dispatchTrack(ClickSignUp(ClickSignUp.SignUpLocation.PASSENGER_PICKER))
        eventRelay.value = PassengerPickerState.PassengerPickerAction.ShowAuthentication
    }

    private fun onEditSavedPassengersClicked() {
        tracker.dispatchTrack(ClickEditSavedPassengers(ClickEditSavedPassengers.Location.PASSENGER_PICKER))
        eventRelay.value = PassengerPickerState.PassengerPickerAction.ShowSavedPassengers
    }

    /**
     * A non-empty list replaces the selection. An empty one falls back to the primary passengers
     * only when nothing is picked. Otherwise the current view state is reassigned unchanged so
     * observers receive it again.
     */
    fun updatePassengers(passengers: List<Passenger>) {
        if (passengers.isNotEmpty()) {
            setPassengers(passengers)
        } else {
            if (pickedPassengers.isEmpty()) {
                resetToPrimaryPassengers()
            } else {
                viewStateLiveData.value = viewStateLiveData.value
            }
        }
    }

    private fun resetToPrimaryPassengers() {
        resetPassengers(
            primaryPassengers = buildPrimaryPassengers(),
            primarySaved = buildPrimarySavedMap(),
        )
    }

    /**
     * Returns the primary saved passenger as an adult at the top of the adult age range, unless
     * its birthdate gives a real age and category in toPassenger. This assumes a non-empty saved
     * list contains a primary passenger; first throws NoSuchElementException when none matches.
     */
    private fun buildPrimaryPassengers(): List<Passenger> {
        return if (savedPassengers.isEmpty()) {
            defaultPassengers
        } else {
            savedPassengers.first { passenger -> passenger.isPrimaryPassenger }.let { primary ->
                listOf(toPassenger(primary, PassengerCategory.ADULT, PassengerCategory.ADULT.ageRange().last))
            }
        }
    }

    /**
     * The key is built with the same arguments as buildPrimaryPassengers, so it equals the list
     * entry that resetPassengers stores and lookups in pickedSavedPassengers find it.
     */
    private fun buildPrimarySavedMap(): Map<Passenger, String> {
        return if (savedPassengers.isEmpty()) {
            emptyMap()
        } else {
            savedPassengers.first {
                it.isPrimaryPassenger
            }.let {
                mapOf(
                    Pair(toPassenger(it, PassengerCategory.ADULT, PassengerCategory.ADULT.ageRange().last), it.id),
                )
            }
        }
    }

    /**
     * linkPassengers rebuilds the link map from ids against savedPassengers, dropping any links
     * the previous selection had.
     */
    private fun setPassengers(passengers: List<Passenger>) {
        linkPassengers(passengers)
        publishViewState()
    }

    /**
     * Copies are built and reassigned so each change passes through the delegate setter into the
     * saved state.
     */
    private fun resetPassengers(primaryPassengers: List<Passenger>, primarySaved: Map<Passenger, String>) {
        pickedPassengers = pickedPassengers.toMutableList().apply {
            this.clear()
            this.addAll(primaryPassengers)
        }
        pickedSavedPassengers = pickedSavedPassengers.toMutableMap().apply {
            this.clear()
            this.putAll(primarySaved)
        }
        publishViewState()
    }

    /**
     * Reconciles the selection with a newly received saved list. It does not publish except
     * through resetToPrimaryPassengers, so callers publish afterwards.
     */
    private fun syncSavedPassengers(updatedSavedPassengers: List<SavedPassenger>) {
        val previousSavedPassengers = savedPassengers
        val updatedPickedPassengers = pickedPassengers.toMutableList()
        // Step one walks a snapshot of the linked passengers and rebuilds each from its fresh
        // saved record with the picked category and age. Only a result that differs, such as a
        // renamed passenger or an age that rolled over with the birthdate, is swapped in.
        val updatedPickedSavedPassengers = pickedSavedPassengers.toMutableMap()

        // 1. UPDATED/MAPPED PASSENGERS
        pickedSavedPassengers.keys.toList().forEach { passenger ->
            updatedSavedPassengers.firstOrNull { it.id == passenger.id }
                ?.let { toPassenger(it, passenger.category, passenger.age) }
                ?.takeIf { it != passenger }
                ?.let { updatedPassengerVersion ->
                    val originalIndex = updatedPickedPassengers.indexOf(passenger)

                    // Remove
                    updatedPickedPassengers.remove(passenger)
                    // The old value must leave the map before the new one is added, because the
                    // key is the passenger value itself.
                    updatedPickedSavedPassengers.remove(passenger)

                    // Add
                    updatedPickedPassengers.add(originalIndex, updatedPassengerVersion)
                    // Reinserted at the original index so the user's order does not move when a
                    // saved record changes.
                    updatedPickedSavedPassengers[updatedPassengerVersion] = updatedPassengerVersion.id
                }
        }

        // 2. REMOVED PASSENGERS
        val previousSavedIds = previousSavedPassengers.map(SavedPassenger::id).toSet()
        val updatedSavedIds = updatedSavedPassengers.map(SavedPassenger::id).toSet()
        // Ids present in the previous list but absent now; for each, only the first picked
        // passenger carrying that id is removed from both collections.
        val removedSavedIds = previousSavedIds - updatedSavedIds
        removedSavedIds.forEach { savedId ->
            val pickedPassengerToRemove = updatedPickedPassengers.firstOrNull { it.id == savedId }
            if (pickedPassengerToRemove != null) {
                updatedPickedPassengers.remove(pickedPassengerToRemove)
                updatedPickedSavedPassengers.remove(pickedPassengerToRemove)
            }
        }

        pickedPassengers = updatedPickedPassengers
        pickedSavedPassengers = updatedPickedSavedPassengers
        // Must be assigned before linkPassengers, which reads savedPassengers to rebuild the
        // links, so passengers whose ids now match a saved record become linked.
        savedPassengers = updatedSavedPassengers

        linkPassengers(pickedPassengers)

        if (pickedPassengers.isEmpty()) {
            // If every picked passenger was removed, the selection falls back to the primary
            // passenger or the default adult.
            resetToPrimaryPassengers()
        }
    }

    /**
     * A birthdate wins. Its whole-year age against now decides both age and category through
     * AgeLabels.categoryOf. Without one, the picked category is kept and the age is the picked
     * age, or else the top of that category's range; a youth with no birthdate and no age gets
     * YOUTH's ageRange().last. The wheelchair flag always starts false.
     */
    private fun toPassenger(savedPassenger: SavedPassenger, pickedCategory: PassengerCategory, pickedAge: Int?): Passenger {
        val dynamicAge = savedPassenger.birthdate?.let {
            it.yearsBetween(dateTimeService.now())
        }
        val category = dynamicAge?.let { AgeLabels.categoryOf(it) } ?: pickedCategory
        val age = dynamicAge ?: pickedAge ?: pickedCategory.ageRange().last
        return Passenger(
            id = savedPassenger.id,
            category = category,
            needsWheelchair = false,
            age = age,
            firstName = savedPassenger.firstName,
            lastName = savedPassenger.lastName,
            birthdate = savedPassenger.birthdate,
            gender = savedPassenger.gender,
        )
    }

    /**
     * Keeps the list order as given and links a passenger only when its id equals a saved
     * passenger's id, so unsaved entries never appear in the map.
     */
    private fun linkPassengers(passengers: List<Passenger>) {
        val linked = mutableListOf<Passenger>()
        val linkedPickedSaved = mutableMapOf<Passenger, String>()
        passengers.forEach { passenger ->
            linked.add(passenger)

            savedPassengers.find { savedPassenger -> savedPassenger.id == passenger.id }?.let { saved ->
                linkedPickedSaved[passenger] = saved.id
            }
        }

        pickedPassengers = linked
        pickedSavedPassengers = linkedPickedSaved
    }

    private fun sortPassengersBySaved(list: List<Passenger>): List<Passenger> {
        // Ranks are 0 for an entry linked to the primary saved passenger, 1 for any other linked
        // entry and 2 for unsaved ones. sortedWith is stable, so [unsaved adult, saved friend,
        // primary] becomes [primary, saved friend, unsaved adult] and equal ranks keep insertion
        // order.
        val sortedPassengers = list.sortedWith(Comparator<Passenger> { passenger, other ->
            val primaryCount = if (savedPassengers.find { savedPassenger -> savedPassenger.id == pickedSavedPassengers[passenger] }?.isPrimaryPassenger == true) {
                0
            } else if (pickedSavedPassengers.containsKey(passenger)) {
                1
            } else {
                2
            }
            val otherCount = if (savedPassengers.find { savedPassenger -> savedPassenger.id == pickedSavedPassengers[other] }?.isPrimaryPassenger == true) {
                0
            } else if (pickedSavedPassengers.containsKey(other)) {
                1
            } else {
                2
            }
            primaryCount.compareTo(otherCount)
        })
        return sortedPassengers
    }

    private fun buildPassengerItems(
        passengers: List<Passenger>,
        isInitialisingDefaultViewState: Boolean = false,
    ): List<PickedPassengerUIModel> {
        return sortPassengersBySaved(passengers)
            .map { passenger ->
                val photoUrl: PhotoUrl = if (isInitialisingDefaultViewState) {
                    PhotoUrl.NotApplicable
                } else {
                    // Only the entry linked to the primary saved passenger gets the account
                    // avatar; every other entry, saved or not, gets NotApplicable.
                    val matchedSaved = savedPassengers.find { it.id == pickedSavedPassengers[passenger] }
                    if (pickedSavedPassengers.containsKey(passenger) && matchedSaved?.isPrimaryPassenger == true) {
                        getUserAvatar()
                    } else {
                        PhotoUrl.NotApplicable
                    }
                }

                pickedPassengerMapper.map(passenger to photoUrl)
            }
    }

    /**
     * Primary passengers sort first via SavedPassengerComparator; others keep their incoming
     * order, and only primaries get the avatar.
     */
    private fun buildSavedPassengerItems(passengers: List<SavedPassenger>): List<SavedPassengerUIModel> {
        return passengers
            .sortedWith(SavedPassengerComparator())
            .map { passenger ->
                val photoUrl = if (passenger.isPrimaryPassenger) {
                    getUserAvatar()
                } else {
                    PhotoUrl.NotApplicable
                }
                savedPassengerMapper.map(passenger to photoUrl)
            }
    }

    private fun onPassengerAdded(category: PassengerCategory, age: Int?) {
        // The cap of five matches isMaxPickedPassengersReached and the maximum notice; taps beyond
        // it are ignored without tracking.
        if (pickedPassengers.size < 5) {
            tracker.dispatchTrack(AddPassenger(false))
            val updatedPassengers = pickedPassengers.toMutableList()
            // A manually added passenger is never linked to a saved record, and without a chosen
            // age it takes the top of its category's range.
            updatedPassengers.add(Passenger(category = category, age = age ?: category.ageRange().last))
            pickedPassengers = updatedPassengers
            publishViewState()
        }
    }

    private fun onPassengerRemoved(id: String) {
        // Expects the id to be present, since first throws when no picked passenger has it.
        // Tracking reports whether the removed entry was a saved one.
        pickedPassengers.first { it.id == id }.let { passenger ->
            tracker.dispatchTrack(RemovePassenger(pickedSavedPassengers.containsKey(passenger)))
            pickedPassengers = pickedPassengers.toMutableList().apply {
                remove(passenger)
            }
            pickedSavedPassengers = pickedSavedPassengers.toMutableMap().apply {
                remove(passenger)
            }
            publishViewState()
        }
    }

    private fun onSavedPassengerAdded(info: SavedPassengerToAddInfo) {
        // Shares the five-passenger cap with onPassengerAdded. The saved record is looked up by id
        // and converted with the category and age chosen in the UI, then linked under its saved
        // id.
        if (pickedPassengers.size < 5) {
            tracker.dispatchTrack(AddPassenger(true))
            savedPassengers.first {
                it.id == info.id
            }.also { saved ->
                val savedPassenger = toPassenger(saved, info.category, info.age)
                pickedPassengers = pickedPassengers.toMutableList().apply {
                    add(savedPassenger)
                }
                pickedSavedPassengers = pickedSavedPassengers.toMutableMap().apply {
                    put(savedPassenger, saved.id)
                }
                publishViewState()
            }
        }
    }

    /**
     * Tracks the reset, then restores the primary passenger, or the default adult when nothing is
     * saved.
     */
    private fun onResetClicked() {
        tracker.dispatchTrack(ResetSelectedPassengers)
        resetToPrimaryPassengers()
    }

    /**
     * Items are applied by index against the sorted picked passengers, the same order the dialog
     * items were built from. Both lists are expected to have matching positions.
     */
    private fun onWheelChairStateUpdated(wheelChairState: List<WheelChairStateUIModel>) {
        // Only items whose flag differs are copied. The stored list becomes this sorted order on
        // the first change, and it stays unchanged if nothing differs.
        val newPassengers = sortedPickedPassengers.toMutableList()
        wheelChairState.forEachIndexed { index, dialogItemUIModel ->
            val passenger = newPassengers[index]
            if (passenger.needsWheelchair != dialogItemUIModel.needsWheelChair) {
                val updatedPassenger = passenger.copy(needsWheelchair = dialogItemUIModel.needsWheelChair)
                // The map is keyed by value, so a linked passenger's entry is moved to the copied
                // passenger; leaving the old key would break every later lookup for it.
                if (pickedSavedPassengers.containsKey(passenger)) {
                    val passengersToIds = pickedSavedPassengers.toMutableMap()
                    passengersToIds[updatedPassenger] = passengersToIds[passenger]!!
                    passengersToIds.remove(passenger)
                    pickedSavedPassengers = passengersToIds
                }
                newPassengers[index] = updatedPassenger
                pickedPassengers = newPassengers
            }
        }
        publishViewState()
        // Closes the dialog after the new flags are published.
        dialogStateLiveData.value = PassengerPickerState.MobilityAidDialogState.None
    }

    private fun onMobilityAidToggleClicked() {
        tracker.dispatchTrack(ViewMobilityAid)
        // buildPassengerDialogItems sorts with the same comparator as sortedPickedPassengers,
        // which keeps the positions aligned with what onWheelChairStateUpdated expects.
        dialogStateLiveData.value = PassengerPickerState.MobilityAidDialogState.MobilityAidDialog(buildPassengerDialogItems(pickedPassengers))
    }

    private fun buildPassengerDialogItems(passengers: List<Passenger>): List<WheelChairStateUIModel> {
        // Unsaved passengers are numbered per category only when that category has more than one passenger
        var adultCount = passengers.count { it.category == PassengerCategory.ADULT }.let { if (it > 1) 1 else 0 }
        // Counts include saved passengers, so one saved adult plus one unsaved adult starts adults
        // at 1 and labels the unsaved one "#1". Three unsaved adults read "#1", "#2", "#3", while
        // a lone youth reads just its category label.
        var youthCount = passengers.count { it.category == PassengerCategory.YOUTH }.let { if (it > 1) 1 else 0 }
        var seniorCount = passengers.count { it.category == PassengerCategory.SENIOR }.let { if (it > 1) 1 else 0 }
        return sortPassengersBySaved(passengers)
            .map { passenger ->
                val isSaved = pickedSavedPassengers.containsKey(passenger)
                // Saved passengers read the counter too but never advance it; their label is their
                // first and last name.
                val categoryWithCount = when (passenger.category) {
                    PassengerCategory.ADULT -> adultCount
                    PassengerCategory.YOUTH -> youthCount
                    PassengerCategory.SENIOR -> seniorCount
                }
                WheelChairStateUIModel(
                    label = if (isSaved) {
                        "${passenger.firstName} ${passenger.lastName}"
                    } else {
                        if (categoryWithCount > 0) {
                            "${PassengerLabels.localizedCategoryLabel(passenger.category, resources)} #${categoryWithCount}"
                        } else {
                            PassengerLabels.localizedCategoryLabel(passenger.category, resources)
                        }
                    },
                    needsWheelChair = passenger.needsWheelchair,
                ).also {
                    // Counters advance only after an unsaved passenger is labelled, so numbering
                    // runs over unsaved entries in sorted order.
                    if (!isSaved) {
                        when (passenger.category) {
                            PassengerCategory.ADULT -> adultCount = adultCount.inc()
                            PassengerCategory.YOUTH -> youthCount = youthCount.inc()
                            PassengerCategory.SENIOR -> seniorCount = seniorCount.inc()
                        }
                    }
                }
            }
    }

    private fun onVisitHelpCenter() {
        tracker.dispatchTrack(ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.PASSENGER_PICKER))
        // Tracks the help-page click and emits a one-shot event carrying the support URL from the
        // factory.
        eventRelay.value = PassengerPickerState.PassengerPickerAction.ShowUrl(pubWebRepository.getSupportUrl())
    }

    private fun onSnackbarDismissed() {
        snackbarMessage.value = ""
    }

    /**
     * Every mutation ends here, and the whole ViewState is rebuilt from the current fields rather
     * than patched. Unlinked saved passengers are those not currently picked; they are what the
     * saved section offers.
     */
    private fun publishViewState() {
        val unlinkedPassengers = savedPassengers.filterNot { pickedSavedPassengers.containsValue(it.id) }
        val displayedPickedPassengers = pickedPassengers
        viewStateLiveData.value = PassengerPickerState.ViewState(
            pickedPassengers = buildPassengerItems(displayedPickedPassengers),
            topWarnings = buildNotices(),
            savedPassengers = if (hasLoadedSavedPassengers || userStatus !is UserStatus.LoggedIn) {
                // Loaded once saved passengers have arrived or when the user is not logged in; a
                // logged-in user waiting for the first emission sees Loading.
                PassengerPickerState.SavedPassengersState.Loaded(
                    savedPassengers = buildSavedPassengerItems(
                        unlinkedPassengers.take(
                            when {
                                // When expanded, the full saved count is at least the unlinked
                                // count, so every unlinked passenger is kept. Collapsed keeps the
                                // first five in stored order before buildSavedPassengerItems puts
                                // a primary first.
                                isSavedPassengersExpanded -> savedPassengers.size
                                else -> 5
                            },
                        ),
                    ),
                    savedPassengersButtonText = buildSavedPassengersMessage(unlinkedPassengers),
                )
            } else {
                PassengerPickerState.SavedPassengersState.Loading
            },
            addPassengerCategories = categoryItems,
            selectionSummary = buildPassengerSummary(pickedPassengers),
            isResetButtonEnabled = if (savedPassengers.isNotEmpty()) {
                // With saved passengers, reset is disabled only when exactly one passenger is
                // picked, its id matches a saved record, and it is linked to the primary's id. Any
                // other selection, such as primary plus one youth, enables it.
                pickedPassengers.size != 1 || savedPassengers.none { it.id == pickedPassengers[0].id } ||
                    savedPassengers.first { it.isPrimaryPassenger }.id != pickedSavedPassengers[pickedPassengers[0]]
            } else {
                // Without saved passengers, reset is disabled only for the single default adult,
                // compared by value, so even a changed wheelchair flag enables it.
                pickedPassengers.size != 1 || pickedPassengers[0] != defaultPassengers[0]
            },
            isMaxPickedPassengersReached = pickedPassengers.size >= 5,
            mobilityAidToggleState = PassengerPickerState.MobilityAidToggleState(appFeatures.isVoiceEnabled, pickedPassengers.isNotEmpty(), pickedPassengers.any(Passenger::needsWheelchair)),
            isLoggedOutSectionVisible = userStatus is UserStatus.LoggedOut,
        )
    }

    /**
     * Returns a show-more or show-fewer text, depending on the expand flag, only when more than
     * five saved passengers are unlinked, and null otherwise.
     */
    private fun buildSavedPassengersMessage(unlinkedPassengers: List<SavedPassenger>): String? {
        return when {
            unlinkedPassengers.size > 5 -> {
                if (!isSavedPassengersExpanded) resources.getString(ResourceIds.showMoreSavedPassengers) else resources.getString(ResourceIds.showFewerSavedPassengers)
            }
            else -> null
        }
    }

    /**
     * The per-category text from formatPassengers is wrapped in a plural summary whose quantity is
     * the total across the three categories. Two adults and a youth give quantity 3, and an empty
     * selection appends the zero-quantity empty text first.
     */
    private fun buildPassengerSummary(passengers: List<Passenger>): String {
        val adultCount = passengers.count { it.category == PassengerCategory.ADULT }
        val youthCount = passengers.count { it.category == PassengerCategory.YOUTH }
        val seniorCount = passengers.count { it.category == PassengerCategory.SENIOR }

        val summary = StringBuilder(formatPassengers(passengers, resources, appFeatures))

        if (adultCount == 0 && youthCount == 0 && seniorCount == 0) {
            summary.append(resources.getQuantityString(CheckoutStrings.passengersEmpty, 0, 0))
        }

        return resources.getQuantityString(CheckoutStrings.passengersSummary, adultCount + youthCount + seniorCount, summary.toString())
    }

    private fun buildNotices(): List<InfoBoxUiModel> {
        val infoNotices = arrayListOf<InfoBoxUiModel>()

        // Same five-passenger limit as the add handlers, shown as an info notice.
        if (pickedPassengers.size >= 5) {
            infoNotices.add(
                InfoBoxUiModel(
                    resources.formatString(ResourceIds.maxPassengersNotice, 5), "", SnackbarStyle.INFO,
                ),
            )
        }

        // all is true for an empty list, so an empty selection also gets this error notice
        // alongside an all-youth one.
        if (pickedPassengers.all { it.category == PassengerCategory.YOUTH }) {
            infoNotices.add(
                InfoBoxUiModel(
                    resources.getText2(ResourceIds.youthOnlyError), "", SnackbarStyle.ERROR,
                ),
            )
        }

        return infoNotices
    }

    /**
     * Unknown, not NotApplicable, marks an avatar slot that exists but has no known photo, either
     * logged out or without a photo URL.
     */
    private fun getUserAvatar() =
        when (val status = userStatus) {
            is UserStatus.LoggedIn -> status.user.photoUrl?.let(PhotoUrl::Exists) ?: PhotoUrl.Unknown
            else -> PhotoUrl.Unknown
        }

    /**
     * Flipping the flag republishes, which changes how many unlinked saved passengers are shown
     * and the button text.
     */
    private fun toggleSavedPassengersExpandState() {
        isSavedPassengersExpanded = !isSavedPassengersExpanded
        publishViewState()
    }

    private fun subscribeUserStatus(shouldUpdateFromServer: Boolean) {
        // The account stream is always requested without a server refresh; the parameter only
        // reaches the saved-passengers request. switchMap drops the previous saved-passengers
        // stream whenever a new status arrives.
        addDisposable(
            observeUserStatusUseCase
                .execute(RefreshAccountUseCase.Parameters(shouldUpdateFromServer = false))
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { fetchedStatus ->
                    val didStatusChange = userStatus is UserStatus.LoggedOut && fetchedStatus is UserStatus.LoggedIn ||
                        userStatus is UserStatus.LoggedIn && fetchedStatus is UserStatus.LoggedOut
                    // Only transitions between LoggedOut and LoggedIn count as a change; they
                    // republish at once so the logged-out section and avatars follow the status
                    // before saved passengers arrive.
                    userStatus = fetchedStatus

                    if (didStatusChange) {
                        publishViewState()
                    }
                    if (userStatus is UserStatus.LoggedIn) {
                        observeCachedSavedPassengersUseCase.execute(
                            GetEnrichedSavedPassengersStreamUseCase.Parameters(shouldUpdateFromServer = shouldUpdateFromServer),
                        ).doOnSubscribe {
                            // Marks the section as loading on every subscription, so after a login
                            // the UI shows Loading until the first list is emitted.
                            hasLoadedSavedPassengers = false
                            publishViewState()
                        }.map { savedPassengers ->
                            userStatus to savedPassengers
                        }
                    } else {
                        // A logged-out status emits an empty list once, which makes the subscriber
                        // unlink and drop every saved selection.
                        Flowable.just(userStatus to emptyList<SavedPassenger>())
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (_, fetchedSavedPassengers) ->
                    hasLoadedSavedPassengers = true

                    // True when the saved list's emptiness flips: previously empty and now three
                    // passengers gives true, as does previously non-empty and now empty.
                    val statusChanged = (savedPassengers.isEmpty()) == fetchedSavedPassengers.isNotEmpty()
                    // Computed against the old saved list before syncing replaces it. On a first
                    // login, [default adult] equals the old primary selection, so with the flip
                    // above the selection is reset to the new primary passenger.
                    val passengersAreDefault = pickedPassengers == buildPrimaryPassengers()
                    // Syncing runs only for a changed list; the branch below publishes in either
                    // case.
                    if (savedPassengers != fetchedSavedPassengers) {
                        syncSavedPassengers(fetchedSavedPassengers)
                    }

                    if (statusChanged && passengersAreDefault) {
                        resetToPrimaryPassengers()
                    } else {
                        publishViewState()
                    }
                },
        )
    }

    /**
     * Ranks primary passengers 0 and the rest 1, so with a stable sort primaries lead and all
     * others keep their relative order.
     */
    private class SavedPassengerComparator : Comparator<SavedPassenger> {
        override fun compare(lhs: SavedPassenger, rhs: SavedPassenger): Int {
            val leftIsNotPrimary = if (!lhs.isPrimaryPassenger) 1 else 0
            val rightIsNotPrimary = if (!rhs.isPrimaryPassenger) 1 else 0
            return leftIsNotPrimary.compareTo(rightIsNotPrimary)
        }
    }
}
