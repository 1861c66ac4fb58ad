/*
 * Backs a screen for editing saved passengers. It loads them from the network and keeps two
 * copies: an untouched one in originalSavedPassengersList and an editable one in
 * pendingSavedPassengers. After each change it republishes a ViewState built from the editable
 * copy. Both lists and the view state live in the SavedStateHandle, so a restored instance skips
 * the initial load. Saving validates only passengers that differ from the originals, sends them
 * through the add-or-update use case and then rebuilds both lists from the server result. One-shot
 * actions such as errors, snackbars and the date picker go through events, and the screen's
 * callbacks reset them to None.
 */
package com.raldevio.android.app.features.profile

import ai.prompt.AssistantSettings
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.di4.ResourceIds
import app.logging.Logger
import app.ui.model.EditablePassengerUIModel
import app.passengers.usecase.GetSavedPassengersUseCase2
import app.resources3.ResourceProvider
import app.search.UserSessionService
import app.search3.SearchSource
import app.time.toEpochMillis
import app.passengers.UpdatedPassengerProfile as ExistingPassengerSavedEvent
import app.passengers.AddedPassengerProfile as NewPassengerSavedEvent
import app.passengers.RemovedPassengerProfile as PassengerRemovedEvent
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel
import errors.errorMessage
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.PhoneNumberCountryCode
import com.raldevio.android.domain.models.Validation
import com.raldevio.android.domain.models.extensions.isValidAnswerWithoutConditions
import com.raldevio.android.domain.usecase.passengers.AddOrUpdateSavedPassengersUseCase
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase
import java.time.LocalDate
import java.util.UUID
import kotlinx.parcelize.Parcelize
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SavedPassengersViewModel(
    private val getSavedPassengersUseCase: GetSavedPassengersUseCase,
    private val addOrUpdatePassengersUseCase: AddOrUpdateSavedPassengersUseCase,
    private val deleteSavedPassengerUseCase: GetSavedPassengersUseCase2,
    private val phoneNumbersManager: SearchSource,
    private val accountRepository: UserSessionService,
    private val logger: Logger,
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    private val appFeatures: AssistantSettings,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    //region Questions
    private val baseQuestions: List<PassengerQuestion> by lazy {
        // Created on first use, so the resource labels and the isSupportOpen check are read once
        // per ViewModel instance.
        createBaseQuestions()
    }

    /**
     * Built from baseQuestions plus a phone question; toPassengerItem gives this list only to the
     * primary passenger.
     */
    private val primaryQuestions: List<PassengerQuestion> by lazy {
        createPrimaryQuestions()
    }
    //endregion

    //region States
    private val stateLiveData: MutableLiveData<ViewState> =
        createPassengersState(savedStateHandle)

    val state: LiveData<ViewState>
        get() = stateLiveData

    /**
     * Restored from saved state when present, otherwise starts as false until setButtonVisibility
     * first runs.
     */
    private val addButtonLiveData = createAddButtonState(savedStateHandle)
    /**
     * Working copy shown on screen; every mutation below replaces or removes elements and then
     * calls updateState so the published state follows it.
     */
    private var pendingSavedPassengers: MutableList<EditablePassengerUIModel> by savedStateHandle.savedStatePropertyWithDefault(
        PASSENGERS_PENDING_STATE, mutableListOf()
    )

    // It's fine for originalSavedPassengersList to be an immutable list as we don't need to make changes to it.
    private var originalSavedPassengersList: List<EditablePassengerUIModel> by savedStateHandle.savedStatePropertyWithDefault(
        PASSENGERS_ORIGIN_STATE, listOf()
    )

    private val addButtonLiveDataValue: MutableLiveData<Boolean>
        get() = addButtonLiveData

    /**
     * getLiveData hands back the value restored from saved state when one exists, which is why
     * init only loads when this is still null.
     */
    private fun createPassengersState(savedStateHandle: SavedStateHandle): MutableLiveData<ViewState> {
        return savedStateHandle.getLiveData(STATE_PASSENGERS)
    }

    private fun createAddButtonState(savedStateHandle: SavedStateHandle): MutableLiveData<Boolean> {
        return savedStateHandle.getLiveData(STATE_ADD_BUTTON, false)
    }

    //region Events
    private val eventLiveData: MutableLiveData<UiEvent> = createEventSource()

    val events: LiveData<UiEvent>
        get() = eventLiveData

    private fun createEventSource(): MutableLiveData<UiEvent> {
        return MutableLiveData(UiEvent.None)
    }

    sealed interface UiEvent : Parcelable {

        @Parcelize
        data object None : UiEvent

        @Parcelize
        data object ScrollToTop : UiEvent

        @Parcelize
        data class ShowError(
            val message: String,
        ) : UiEvent

        @Parcelize
        data class ShowSnackbarInfo(
            val message: String,
        ) : UiEvent

        /**
         * dateToShowInMillis is null when the passenger has no date answer yet, leaving the
         * picker's starting date to the screen.
         */
        @Parcelize
        data class ShowDatePicker(
            val passengerIndex: Int,
            val questionKey: String,
            val dateToShowInMillis: Long?,
            val shouldBePastDate: Boolean = true
        ) : UiEvent

    }
    //endregion

    //region Parcelables
    /**
     * Unsaved passenger input already gathered needs to be saved as part of this ViewModel so it persists during configuration changes.
     * Consequently, UI Models and their containing data need to be parcelized to allow for the automatic state saving mechanism provided by the viewmodel to work.
     * These models' structure mirror the domain models and shouldn't be used outside the view layer.
     */
    sealed interface DialogState : Parcelable {

        @Parcelize
        data object None : DialogState

        @Parcelize
        data class RemovePassengerConfirmationDialog(val passengerIndex: Int) : DialogState

        @Parcelize
        data object DiscardChangesDialog : DialogState

    }
    //endregion

    sealed class ViewState : Parcelable {

        /**
         * Both default to null; only Loading and Loaded override them, so Empty has neither dialog
         * nor passengers.
         */
        open val dialogState: DialogState? = null

        open val savedPassengers: List<EditablePassengerUIModel>? = null

        @Parcelize
        data object Empty : ViewState()

        @Parcelize
        data class Loading constructor(
            val isRefreshing: Boolean = false,
            override val savedPassengers: List<EditablePassengerUIModel>? = null
        ) : ViewState()

        @Parcelize
        data class Loaded(
            override val savedPassengers: List<EditablePassengerUIModel>,
            val hasPendingChanges: Boolean,
            override val dialogState: DialogState?,
            val shouldCollapseAll: Boolean
        ) : ViewState()

        /**
         * Empty and Loading always report false, so closing or saving during a load never treats
         * edits as pending.
         */
        fun hasPendingChanges(): Boolean = if (this is Loaded) hasPendingChanges else false

    }
    //endregion

    init {
        val currentValue = stateLiveData.value
        // A non-null value means the state was restored after recreation, and reloading would
        // discard the restored edits.
        if (currentValue == null) {
            loadSavedPassengers(isRefreshing = false)
        }
    }

    private fun loadSavedPassengers(isRefreshing: Boolean) {
        val parameters = GetSavedPassengersUseCase.LoadStrategy.LoadFromNetwork
        // doOnSubscribe shows Loading before the request starts; results are observed on the main
        // thread because they write LiveData values directly.
        val disposable = getSavedPassengersUseCase.loadSavedPassengers(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(isRefreshing) }
            .subscribe({ onSavedPassengersLoaded(it.filterIsInstance<SavedPassenger>()) }, {
                // On failure the screen falls back to a Loaded state built from whatever is
                // pending, possibly an empty list, rather than Empty.
                updateState()
                eventLiveData.value = UiEvent.ShowError(it.errorMessage(
                    resources
                ))
                logger.error(TAG, it, "Error getting saved passengers")
            })
        addDisposable(disposable)
    }

    /**
     * Called both after the initial load and after a successful save, so it overwrites both lists
     * and any unsaved edits.
     */
    private fun onSavedPassengersLoaded(savedPassengers: List<SavedPassenger>) {
        //Create a mutable list of UI elements that will persist in the view state, that tracks original saved passengers manually input from the response
        val uiModels = savedPassengers.mapTo(ArrayList(savedPassengers.size)) { passenger ->
            passenger.toPassengerItem()
        }
        // Kept in server order; it is only used for membership checks, so order does not matter
        // here.
        originalSavedPassengersList = uiModels

        //Create a mutable list of UI elements that will persist in the view state, to track any pending changes in inputs
        val loadedPassengers = PrimaryFirstComparator()
            .then(IdComparator())
            .let { comparator -> savedPassengers.sortedWith(comparator) }
            .map { passenger -> passenger.toPassengerItem() }
        // Primary passenger first, then ascending id, so the primary always sits at index 0, which
        // toSavedPassengers and removePassenger rely on.
        pendingSavedPassengers = loadedPassengers.toMutableList()

        if (savedPassengers.isEmpty()) {
            stateLiveData.value = ViewState.Empty
        } else {
            // collapseAll asks the screen to collapse every passenger card after a fresh load.
            updateState(collapseAll = true)
        }
    }

    /**
     * A comparator that sorts SavedPassenger instances such that primary passengers (those with
     * [SavedPassenger.isPrimaryPassenger] set to `true`) are always sorted before any non-primary
     * passengers.
     */
    class PrimaryFirstComparator : Comparator<SavedPassenger> {
        /**
         * Arguments are swapped because false sorts before true; for a primary a and non-primary
         * b, compareValues(false, true) is negative, so a comes first.
         */
        override fun compare(a: SavedPassenger, b: SavedPassenger): Int {
            return compareValues(b.isPrimaryPassenger, a.isPrimaryPassenger)
        }
    }

    /**
     * A comparator that sorts SavedPassenger instances based on their IDs.
     */
    class IdComparator : Comparator<SavedPassenger> {
        /**
         * Ids are compared as strings, so "12" sorts before "9".
         */
        override fun compare(a: SavedPassenger, b: SavedPassenger): Int {
            return compareValues(a.id, b.id)
        }
    }

    private fun SavedPassenger.toPassengerItem(): EditablePassengerUIModel {
        val answersMap = mutableMapOf<String, PassengerAnswer>()
        val firstName = firstName
        // Blank names get no answer entry, so the name questions show as unanswered and fail the
        // required check on save.
        if (!firstName.isBlank()) {
            answersMap[FIRST_NAME_KEY] = PassengerAnswer.TextAnswer(firstName)
        }
        val lastName = lastName
        if (!lastName.isBlank()) {
            answersMap[LAST_NAME_KEY] = PassengerAnswer.TextAnswer(lastName)
        }
        birthdate?.let { dob ->
            answersMap[BIRTH_DATE_KEY] = PassengerAnswer.DateAnswer(dob)
        }
        phoneNumber?.let { phoneNumber ->
            answersMap[PHONE_KEY] = PassengerAnswer.TextAnswer(phoneNumber)
        }
        // The CPF answer is dropped when isSupportOpen is false, matching createBaseQuestions,
        // which then offers no CPF question.
        cpf?.let { cpf ->
            if (appFeatures.isSupportOpen) {
                answersMap[CPF_KEY] = PassengerAnswer.TextAnswer(cpf)
            }
        }
        // Only the primary passenger gets the phone question and the signed-in user's photo URL.
        return if (isPrimaryPassenger) {
            EditablePassengerUIModel(
                id = id,
                questions = primaryQuestions,
                answers = answersMap,
                photoUrl = accountRepository.getCurrentUser()?.photoUrl
            )
        } else {
            EditablePassengerUIModel(
                id = id,
                questions = baseQuestions,
                answers = answersMap
            )
        }
    }

    private fun List<EditablePassengerUIModel>.toSavedPassengers(): List<SavedPassenger> {
        // Passengers equal to an entry of the original list are skipped, so only new or edited
        // ones are validated and sent. The index still counts skipped elements, so index 0 is
        // always the primary slot.
        return mapIndexedNotNull { index, passengerUIModel ->
            //Only attempt to upload modified inputs
            if (passengerUIModel !in originalSavedPassengersList) {
                //Throw exception if fields are missing or data is invalid
                validatePassenger(passengerUIModel)

                //Create or edit saved passengers
                SavedPassenger(
                    id = if (passengerUIModel.isNew) {
                        //Marks the passenger as new
                        "-1"
                    } else {
                        passengerUIModel.id
                    },
                    firstName = passengerUIModel.answers[FIRST_NAME_KEY]!!.stringAnswer,
                    lastName = passengerUIModel.answers[LAST_NAME_KEY]!!.stringAnswer,
                    isPrimaryPassenger = (index == 0),
                    birthdate = passengerUIModel.answers[BIRTH_DATE_KEY]?.let {
                        (it as PassengerAnswer.DateAnswer).date
                    },
                    phoneNumber = if (index == 0) {
                        // The primary passenger sends an empty string when no phone was entered;
                        // every other passenger sends null.
                        passengerUIModel.answers[PHONE_KEY]?.stringAnswer.orEmpty()
                    } else {
                        null
                    },
                    cpf = if (appFeatures.isSupportOpen) {
                        // With the flag on, a missing CPF is sent as an empty string; with it off,
                        // as null.
                        passengerUIModel.answers[CPF_KEY]?.stringAnswer.orEmpty()
                    } else null,
                )
            } else {
                null
            }
        }
    }

    /**
     * Runs every question of the passenger and collects question key to error message for the ones
     * that fail. Once this returns, each required text answer is present, which the non-null
     * assertions in toSavedPassengers depend on.
     */
    private fun validatePassenger(passenger: EditablePassengerUIModel) {
        val errors = passenger.questions.associate { question ->
            question.key to validateQuestion(passenger, question)
        }.filterValues {
            it != null
        }.mapValues {
            it.value!!
        }
        if (errors.isNotEmpty()) {
            // Carries the passenger id so updateState can attach the messages to the matching
            // card.
            throw MissingInformationForQuestion(passenger.id, errors)
        }
    }

    private fun validateQuestion(passenger: EditablePassengerUIModel, question: PassengerQuestion): String? {
        val answer = passenger.answers[question.key]?.stringAnswer
        // Date questions fall to the else branch, so a date is only checked for presence; birth
        // date is optional and thus always passes.
        return when (question) {
            is PassengerQuestion.PhoneQuestion -> validatePhoneNumber(answer)
            is PassengerQuestion.TextQuestion -> validateTextAnswer(question, answer)
            else -> validateRequiredAnswer(question, answer)
        }
    }

    private fun validateRequiredAnswer(
        question: PassengerQuestion,
        answer: String?
    ): String? {
        return when {
            // Optional questions pass whatever the answer.
            question.isOptional -> null
            answer != null && !answer.isBlank() -> null
            else -> resources.getString(ResourceIds.requiredFieldError)
        }
    }

    private fun validatePhoneNumber(phoneNumberToCheck: String?): String? {
        return when {
            // An empty phone passes because the phone question is optional; a non-empty one must
            // be accepted by phoneNumbersManager.contains.
            phoneNumberToCheck.isNullOrEmpty() -> null
            phoneNumbersManager.contains(phoneNumberToCheck) -> null
            else -> resources.getString(ResourceIds.invalidPhoneNumberError)
        }
    }

    private fun validateTextAnswer(
        question: PassengerQuestion.TextQuestion,
        answer: String?
    ): String? {
        return when {
            // Questions without validations only get the required check.
            question.validations.isNullOrEmpty() -> {
                validateRequiredAnswer(question, answer)
            }

            // Checks run in order: an empty optional answer passes before any format rule is
            // applied, so a blank CPF is accepted.
            question.isOptional && (answer.isNullOrEmpty() || answer.isBlank()) -> null
            answer.isNullOrEmpty() || answer.isBlank() -> {
                resources.getString(ResourceIds.requiredFieldError)
            }

            // A non-empty answer passes only if isValidAnswerWithoutConditions accepts it against
            // the question's validations.
            question.validations.isValidAnswerWithoutConditions(answer) -> null

            else -> {
                // The CPF field gets its own message; any other failing field gets the generic
                // one.
                if (question.key == CPF_KEY) {
                    resources.getString(ResourceIds.invalidCpfError)
                } else {
                    resources.getString(ResourceIds.invalidAnswerError)
                }
            }
        }
    }

    fun onCloseRequested(onDismissRequest: () -> Unit) {
        // With unsaved edits and no dialog open, the discard dialog is shown instead of closing;
        // otherwise the callback closes right away.
        if (state.value?.hasPendingChanges() == true
            && ProfileStateUtils.isStateUnset(state.value?.dialogState)
        ) {
            val newState = DialogState.DiscardChangesDialog
            updateState(dialogState = newState)
        } else {
            onDismissRequest.invoke()
        }
    }

    /**
     * Rebuilds Loaded from the pending list with no dialog, no collapse and no validation errors.
     */
    fun notifyStateChanges() {
        updateState()
    }

    fun savePassengers() {
        val state = stateLiveData.value as? ViewState.Loaded
        //Trigger use case only if there are modified inputs that require saving on the server
        if (state?.hasPendingChanges == true) {
            // toSavedPassengers validates before anything is sent, so a
            // MissingInformationForQuestion is thrown here synchronously and caught below without
            // any request.
            try {
                val pendingPassengersToSave = pendingSavedPassengers.toSavedPassengers()
                val disposable = addOrUpdatePassengersUseCase
                    .execute(AddOrUpdateSavedPassengersUseCase.Parameters(pendingPassengersToSave))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showLoading(false) }
                    .subscribe({
                        when (it) {
                            is AddOrUpdateSavedPassengersUseCase.UpdateResult.Success -> {
                                // A passenger sent with id "-1" is tracked as newly added; any
                                // other id as updated.
                                pendingPassengersToSave.forEach { passenger ->
                                    // Analytics: new saved passenger data ID is set to "-1".
                                    if (passenger.id == "-1") {
                                        tracker.dispatchTrack(NewPassengerSavedEvent)
                                    } else {
                                        tracker.dispatchTrack(ExistingPassengerSavedEvent)
                                    }
                                }
                                // Replaces both lists with the server's latest data, so
                                // hasPendingChanges becomes false afterwards.
                                onSavedPassengersLoaded(it.latestSavedPassengers)
                                val snackbarMessage = resources.getString(ResourceIds.passengersSavedMessage)
                                eventLiveData.value = UiEvent.ShowSnackbarInfo(snackbarMessage)
                            }

                            is AddOrUpdateSavedPassengersUseCase.UpdateResult.SavedPassengerAlreadyExists -> {
                                // Both failure results keep the user's edits on screen, because
                                // showErrorEvent rebuilds Loaded from the pending list.
                                showErrorEvent(it.throwable)
                            }

                            is AddOrUpdateSavedPassengersUseCase.UpdateResult.Error -> {
                                showErrorEvent(it.throwable)
                            }
                        }
                    }, { throwable ->
                        showErrorEvent(throwable)
                    })
                addDisposable(disposable)
            } catch (exception: MissingInformationForQuestion) {
                // Shows the messages on the failing passenger and scrolls up so the errors are
                // visible.
                updateState(validationException = exception)
                eventLiveData.value = UiEvent.ScrollToTop
                logger.error(TAG, exception, "Error saving passengers")
            }
        }
    }

    fun reloadSavedPassengers() {
        loadSavedPassengers(isRefreshing = true)
    }

    /**
     * Exposes the add-button flag that setButtonVisibility keeps up to date.
     */
    fun reloadAddButtonValue(): LiveData<Boolean> = addButtonLiveDataValue

    private fun showLoading(isRefreshing: Boolean) {
        // Keeps the current cards visible under the loading state instead of clearing the list.
        if (pendingSavedPassengers.isNotEmpty()) {
            stateLiveData.value = ViewState.Loading(
                isRefreshing = isRefreshing,
                savedPassengers = pendingSavedPassengers.toList()
            )
        } else {
            stateLiveData.value = ViewState.Loading(isRefreshing = isRefreshing)
        }
    }

    /**
     * Restores a Loaded state before emitting the error so the screen leaves Loading.
     */
    private fun showErrorEvent(throwable: Throwable) {
        updateState()
        eventLiveData.value = UiEvent.ShowError(throwable.errorMessage(
            resources
        ))
    }

    /**
     * True when any pending passenger differs from every original, for example a newly added card
     * with its random id; editing a field back to its stored value makes the element equal again.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (pendingSavedPassengers.isEmpty()) {
            return false
        }
        return pendingSavedPassengers.any { passengerUIModel ->
            passengerUIModel !in originalSavedPassengersList
        }
    }

    /**
     * All parameters default to "none", so a plain call clears any open dialog, collapse request
     * and validation errors.
     */
    private fun updateState(
        dialogState: DialogState? = null,
        collapseAll: Boolean = false,
        validationException: MissingInformationForQuestion? = null
    ) {
        //To ensure inputs status is kept up to date when applying resulting errors from validation upon save attempt, all new UI elements are kept, but get attributed any resulting errors which the composable must reflect in view.
        stateLiveData.value = ViewState.Loaded(
            savedPassengers = pendingSavedPassengers.map { element ->
                if (validationException?.passengerId == element.id) {
                    // The errors go only into the emitted copy and are never written back to
                    // pendingSavedPassengers, so the next call without an exception drops them.
                    element.copy(
                        errors = validationException.errorMap
                    )
                } else {
                    element
                }
            },
            hasPendingChanges = hasUnsavedChanges(),
            dialogState = dialogState,
            shouldCollapseAll = collapseAll
        )
        //Also check for changes to spawn an action only if a save can be attempted
        setButtonVisibility()
    }

    /**
     * The flag is true only when there is at least one passenger and every new passenger
     * validates; existing passengers are not checked here. One new card with a missing required
     * name makes it false.
     */
    private fun setButtonVisibility() {
        val isNewInformationValid = if (pendingSavedPassengers.isEmpty()) {
            false
        } else {
            val invalidNewPassengers = pendingSavedPassengers.any { passenger ->
                passenger.isNew && try {
                    validatePassenger(passenger)
                    false
                } catch (exception: Exception) {
                    true
                }
            }
            !invalidNewPassengers
        }
        val addButtonState = isNewInformationValid
        // Only writes on a change to avoid redundant emissions to observers.
        if (addButtonLiveDataValue.value != addButtonState) {
            addButtonLiveDataValue.value = addButtonState
        }
    }

    fun updateAnswer(passengerIndex: Int, questionKey: String, answer: PassengerAnswer) {
        // Replaces the element with a copy holding a new answers map instead of mutating it, so
        // equality against the original list detects the edit.
        pendingSavedPassengers[passengerIndex] =
            pendingSavedPassengers[passengerIndex].copy(
                answers = pendingSavedPassengers[passengerIndex].answers.toMutableMap().apply {
                    this[questionKey] = answer
                }
            )
        updateState()
    }

    /**
     * Ignored while loading. The random id only keeps cards apart locally; toSavedPassengers sends
     * new passengers as "-1".
     */
    fun addPassenger() {
        if (stateLiveData.value !is ViewState.Loading) {
            pendingSavedPassengers.add(
                EditablePassengerUIModel(
                    id = UUID.randomUUID().toString(), //Won't be sent to backend to create a new passenger
                    questions = baseQuestions,
                    isNew = true
                )
            )
            updateState()
        }
    }

    /**
     * Only opens the confirmation dialog; the removal itself waits for removePassenger.
     */
    fun confirmRemovePassenger(passengerIndex: Int) {
        val state = stateLiveData.value
        if (state !is ViewState.Loading) {
            updateState(dialogState = DialogState.RemovePassengerConfirmationDialog(passengerIndex))
        }
    }

    fun removePassenger(passengerIndex: Int) {
        //The first (primary) passenger is never removed
        val state = stateLiveData.value
        // Index 0 holds the primary passenger after sorting and is never removed; requests during
        // loading are ignored.
        if (passengerIndex != 0 && state !is ViewState.Loading) {
            // A passenger already stored on the server must be deleted remotely first; one added
            // in this session exists only locally.
            val isOriginal = originalSavedPassengersList.any { element -> element.id == pendingSavedPassengers[passengerIndex].id }
            if (isOriginal) {
                val id: String = pendingSavedPassengers[passengerIndex].id
                // The list is removed from only in the success callback, using the index captured
                // at the time of the call.
                val disposable = deleteSavedPassengerUseCase.execute(GetSavedPassengersUseCase2.Parameters(id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showLoading(isRefreshing = false) }
                    .subscribe({ removePassengerAt(passengerIndex) }, {
                        updateState()
                        eventLiveData.value = UiEvent.ShowError(it.errorMessage(
                            resources
                        ))
                    })
                addDisposable(disposable)
            } else {
                // No request is needed, so the card is removed at once.
                pendingSavedPassengers.removeAt(passengerIndex)
                updateState()
            }
        }
    }

    /**
     * Runs after a successful remote delete: tracks the removal, drops the card and shows a
     * confirmation snackbar.
     */
    fun removePassengerAt(passengerIndex: Int) {
        tracker.dispatchTrack(PassengerRemovedEvent)
        pendingSavedPassengers.removeAt(passengerIndex)
        updateState()
        eventLiveData.value = UiEvent.ShowSnackbarInfo(resources.getString(ResourceIds.passengerRemovedMessage))
    }

    /**
     * Prefills the picker with the passenger's current date answer in epoch millis when it is a
     * DateAnswer.
     */
    fun showDatePicker(passengerIndex: Int, question: PassengerQuestion.DateQuestion) {
        eventLiveData.value = UiEvent.ShowDatePicker(
            passengerIndex = passengerIndex,
            questionKey = question.key,
            dateToShowInMillis = pendingSavedPassengers[passengerIndex].answers[question.key]?.let {
                (it as? PassengerAnswer.DateAnswer)?.date?.toEpochMillis()
            }
        )
    }

    fun onDateSelected(passengerIndex: Int, questionKey: String, date: LocalDate) {
        // Clears the picker event first so it is not delivered again when observers re-subscribe.
        eventLiveData.value = UiEvent.None //Consume event
        updateAnswer(
            passengerIndex = passengerIndex,
            questionKey = questionKey,
            answer = PassengerAnswer.DateAnswer(date)
        )
    }

    /**
     * Resets the one-shot event so the snackbar is not shown again.
     */
    fun onSnackbarDismissed() {
        eventLiveData.value = UiEvent.None
    }

    fun onDialogDismissed() {
        eventLiveData.value = UiEvent.None
    }

    /**
     * Every passenger gets first name, last name and an optional birth date; an optional CPF
     * question is added only when isSupportOpen is true.
     */
    private fun createBaseQuestions(): List<PassengerQuestion> {
        val baseQuestions = mutableListOf(
            PassengerQuestion.TextQuestion(
                key = FIRST_NAME_KEY,
                label = resources.getString(ResourceIds.firstNameLabel),
            ),
            PassengerQuestion.TextQuestion(
                key = LAST_NAME_KEY,
                label = resources.getString(ResourceIds.lastNameLabel),
            ),
            PassengerQuestion.DateQuestion(
                key = BIRTH_DATE_KEY,
                label = resources.getString(ResourceIds.birthDateLabel),
                isOptional = true
            )
        )
        // The CPF question is only offered when the feature is enabled
        if (appFeatures.isSupportOpen) {
            // The pattern accepts three groups of three digits and a final pair, with optional
            // dots and dash, such as "123.456.789-09" or "12345678909".
            baseQuestions.add(
                PassengerQuestion.TextQuestion(
                    key = CPF_KEY,
                    label = resources.getString(ResourceIds.cpfLabel),
                    validations = listOf(
                        Validation(regex = "^[0-9]{3}\\.?[0-9]{3}\\.?[0-9]{3}-?[0-9]{2}$")
                    ),
                    isOptional = true
                )
            )
        }
        return baseQuestions.toList()
    }

    /**
     * Copies the base list and appends an optional phone question whose default and choices come
     * from phoneNumbersManager.
     */
    private fun createPrimaryQuestions(): List<PassengerQuestion> {
        return baseQuestions.toMutableList().apply {
            add(
                PassengerQuestion.PhoneQuestion(
                    key = PHONE_KEY,
                    label = resources.getString(ResourceIds.phoneNumberLabel),
                    defaultCountryCode = phoneNumbersManager.getQuery(),
                    countryCodes = phoneNumbersManager.items.filterIsInstance<PhoneNumberCountryCode>(),
                    isOptional = true
                )
            )
        }
    }

    companion object {

        private const val TAG = "SavedPassengersViewModel"

        /**
         * Keys for the SavedStateHandle; each must be distinct, or two properties would overwrite
         * each other's saved values.
         */
        private const val STATE_PASSENGERS = "STATE_PASSENGERS"
        private const val STATE_ADD_BUTTON = "STATE_ADD_BUTTON"
        private const val PASSENGERS_PENDING_STATE = "PASSENGERS_PENDING_STATE"
        private const val PASSENGERS_ORIGIN_STATE = "PASSENGERS_ORIGIN_STATE"

        /**
         * Shared keys linking questions to answers; a question and its answer match only when both
         * use the same key.
         */
        internal const val FIRST_NAME_KEY = "first_name_key"

        internal const val LAST_NAME_KEY = "last_name_key"

        internal const val BIRTH_DATE_KEY = "dob_key"

        internal const val PHONE_KEY = "phone_key"

        internal const val CPF_KEY = "cpf_key"

    }
}
