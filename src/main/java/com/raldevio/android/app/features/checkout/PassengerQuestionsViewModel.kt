/*
 * Runs the checkout form for one cart passenger. It keeps an editable copy of that passenger in
 * saved state, rebuilds the header, sections and footer from the copy, and publishes them through
 * viewState. The host must call onPassengersLoaded first: it seeds default answers, then loads
 * country choices and saved passengers together before the first form is shown. Each later answer
 * change, saved-passenger pick or toggle flip updates the copy and rebuilds the form. validateForm
 * checks every shown question against the copy and ends either in a form with errors or in
 * FormValidated, possibly after saving the passenger to the account first.
 */
package com.raldevio.android.app.features.checkout

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import strings.CommonStrings
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.Errorable
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.QuestionInputType
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.Validation
import com.raldevio.android.domain.models.extensions.ageRange
import kotlinx.parcelize.Parcelize
import app.checkout.model.SavedPassengerItemUIModel as SavedPassengerItem
import questions.ConditionChecker
import questions.QuestionSelector
import questions.ValidationChecker
import app.analytics.FailForm
import app.analytics.steps.FormName
import app.analytics.FailForm as FormTrackingEvent
import app.analytics.steps.FlowArea as Flow
import app.analytics.steps.FlowArea
import app.analytics.steps.FormName as Step
import app.countries.CountryChoicesUseCase as GetCountriesChoicesUseCase
import com.raldevio.android.domain.usecase.passengers.AddOrUpdateSavedPassengersUseCase
import app.passengers.usecase.GetEnrichedSavedPassengersUseCase as GetCachedSavedPassengersUseCase
import app.logging.Logger
import app.time.DateTimeService
import app.resources3.ResourceProvider
import app.tracking2.Tracker
import app.time.yearsBetween
import errors.errorMessage
import errors.trackError
import app.ui.base.BaseViewModel
import common.ActionSubject
import app.core.EmailPatternProvider
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import usecases.load
import app.search.UserSessionService as AccountRepository
import app.search3.SearchSource
import ai.prompt.AssistantSettings

/**
 * Fields backed by savedStateHandle survive process recreation. The passenger list, the question
 * list and the country choices live only in memory, so the host has to supply them again through
 * onPassengersLoaded after a restore.
 */
class PassengerQuestionsViewModel(
    private val accountRepository: AccountRepository,
    private val searchRepository: SearchSource,
    private val getCountriesChoicesUseCase: GetCountriesChoicesUseCase,
    private val getCachedSavedPassengersUseCase: GetCachedSavedPassengersUseCase,
    private val addOrUpdateSavedPassengersUseCase: AddOrUpdateSavedPassengersUseCase,
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    private val logger: Logger,
    private val tracker: Tracker,
    private val assistantSettings: AssistantSettings,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * The STATE_* values are the SavedStateHandle keys. The other constants are the question keys
     * of the built-in form fields, which the view reports back through onAnswerChanged.
     */
    companion object {
        private const val TAG = "PassengerQuestionsViewModel"
        private const val STATE_PASSENGER = "state_passenger"
        private const val STATE_SAVED_PASSENGERS = "state_saved_passengers"
        private const val STATE_SELECTED_SAVED_PASSENGER = "state_selected_saved_passenger"
        private const val STATE_IS_SAVE_PASSENGER_TOGGLE_ON = "staate_is_save_passenger_toggle_on"
        private const val STATE_VIEW = "state_view"

        /**
         * Id of the first form section, and also the section targeted by the UpdateAnswerInSection
         * event in onBillingCountryChanged.
         */
        private const val FIRST_NAME_SECTION_ID = "p_info_section"
        private const val FIRST_NAME_KEY = "first_name_key"
        private const val LAST_NAME_KEY = "last_name_key"
        private const val BILLING_COUNTRY_KEY = "billing_country_key"
        private const val EMAIL_KEY = "email_key"
        private const val PHONE_KEY = "phone_key"
        /**
         * Unlike the keys above, which map to CartPassenger fields, the dob and gender keys are
         * looked up among the supplied passengerQuestions and stored in questionsMap.
         */
        private const val DOB_QUESTION_KEY = "dob"
        private const val GENDER_KEY = "gender"
    }

    /**
     * Replaced on every onPassengersLoaded call. Other passengers in this list are used for the
     * uniqueness check and to hide saved passengers already assigned to someone else.
     */
    private var passengers: List<CartPassenger> = emptyList()
    private var passengerQuestions: List<PassengerQuestion> = emptyList()
    /**
     * Only overwritten when the loaded list is non-empty. While it stays empty, the billing
     * country question is left out of the form entirely.
     */
    private var billingCountryChoices: List<Choice> = emptyList()
    // Index of the passenger being edited in [passengers].
    private var selectedPassengerIndex: Int = -1

    /**
     * Set once from the host's passenger. After process recreation the restored copy, with the
     * user's edits, wins over what the host passes in.
     */
    private var currentPassenger: CartPassenger? by savedStateProperty(
        savedStateHandle, STATE_PASSENGER
    )
    /**
     * Holds the saved passengers after excludeAlreadyAssigned has filtered them, before any
     * category filtering.
     */
    private var savedPassengers: List<SavedPassenger> by savedStatePropertyWithDefault(
        savedStateHandle, STATE_SAVED_PASSENGERS, emptyList()
    )
    /**
     * While non-null, the footer is hidden, and editing the name, the date of birth or the gender
     * can clear the selection.
     */
    private var selectedSavedPassenger: SavedPassenger? by savedStatePropertyWithDefault(
        savedStateHandle, STATE_SELECTED_SAVED_PASSENGER, null
    )
    /**
     * Decides whether validateForm saves the passenger before it emits FormValidated.
     */
    private var isSavePassengerToggleOn: Boolean by savedStatePropertyWithDefault(
        savedStateHandle, STATE_IS_SAVE_PASSENGER_TOGGLE_ON, false
    )

    /**
     * requireNotNull throws IllegalArgumentException when this is read before onPassengersLoaded
     * has set the copy and no copy was restored.
     */
    private val requiredPassenger: CartPassenger
        get() = requireNotNull(currentPassenger)

    /**
     * Taken from savedStateHandle, so the last published state comes back after recreation. That
     * is why every ViewState is Parcelable.
     */
    val viewState: MutableLiveData<ViewState> by lazy {
        savedStateHandle.getLiveData(STATE_VIEW)
    }

    val formEvents = ActionSubject<PassengerEvent>()

    /**
     * Entry point. Every other public method reads requiredPassenger, so this must run first. An
     * out-of-range selectedPassengerIndex makes the list lookup throw.
     */
    fun onPassengersLoaded(passengers: List<CartPassenger>, passengerQuestions: List<PassengerQuestion>, selectedPassengerIndex: Int) {
        this.passengers = passengers
        this.passengerQuestions = passengerQuestions
        this.selectedPassengerIndex = selectedPassengerIndex

        // Seeding happens only when nothing was restored, so answers the user already entered are
        // never replaced by the host's copy.
        if (currentPassenger == null) {
            currentPassenger = passengers[selectedPassengerIndex].run {
                val mapQuestions = passengers[selectedPassengerIndex].questionsMap.toMutableMap()
                // Both helpers skip keys that already have an answer. For example, a selection
                // question whose only choice has value X and no existing answer gets
                // TextAnswer(X), and an unanswered boolean question gets false.
                addSingleChoiceDefaults(mapQuestions, passengerQuestions)
                addDefaultBooleanAnswers(mapQuestions, passengerQuestions)

                copy(
                    questionsMap = mapQuestions
                )
            }
        }

        // No form is published here. The first FormLoaded comes from the subscription once both
        // loads have finished.
        loadCountriesAndSavedPassengers()
    }

    /**
     * Compares the new question list and the payment-specific questions of the passenger at
     * selectedPassengerIndex with what is held now, using ==.
     */
    fun onPassengerQuestionsChanged(passengerQuestions: List<PassengerQuestion>, passengers: List<CartPassenger>) {
        if (this.passengerQuestions == passengerQuestions &&
            requiredPassenger.paymentSpecificQuestions == passengers[selectedPassengerIndex].paymentSpecificQuestions) {
            return // Nothing changed.
        }
        this.passengerQuestions = passengerQuestions
        // Keeps the existing answers and adds defaults only for newly added single-choice or
        // boolean questions. The payment-specific questions are taken from the new passenger list.
        currentPassenger =
            requiredPassenger.copy(
                questionsMap = requiredPassenger.questionsMap.toMutableMap().apply {
                    addSingleChoiceDefaults(this, passengerQuestions)
                    addDefaultBooleanAnswers(this, passengerQuestions)
                },
                paymentSpecificQuestions = passengers[selectedPassengerIndex].paymentSpecificQuestions,
            )

        updateFormState()
    }

    /**
     * Built-in keys update CartPassenger fields directly. Every other key goes into questionsMap,
     * where an empty string answer removes the entry.
     */
    fun onAnswerChanged(questionId: String, passengerAnswer: PassengerAnswer) {
        // Editing the name, date of birth or gender of a selected saved passenger resets the
        // saved passenger selection.
        val isEditingSavedPassenger = (selectedSavedPassenger != null)
        if (isEditingSavedPassenger) {
            val isChangingFirstName = (questionId == FIRST_NAME_KEY)
            val isChangingLastName = (questionId == LAST_NAME_KEY)

            val isChangingDob = (questionId == DOB_QUESTION_KEY)
            val selectedPassengerDob = selectedSavedPassenger!!.birthdate
            val hadDob = (selectedPassengerDob != null)
            // Also counts as modified when the answer is not a DateAnswer, because the saved date
            // is then compared with null.
            val isDobModified = (selectedPassengerDob != (passengerAnswer as? PassengerAnswer.DateAnswer)?.date)

            val isChangingGender = (questionId == GENDER_KEY)
            val selectedPassengerGender = selectedSavedPassenger!!.gender
            val hadGender = (selectedPassengerGender != null)
            // Null when no selection question for gender is offered. In that case isGenderModified
            // below is false.
            val availableGenders = (passengerQuestions.firstOrNull { it.key == GENDER_KEY }
                as? PassengerQuestion.SelectionQuestion)
                ?.choices?.map { it.value }

            // True only when the saved gender is one of the offered choices and the new text
            // differs from it. For example, with a saved value A that is offered, an answer B
            // clears the selection, while answer A keeps it.
            val isGenderModified = hadGender &&
                availableGenders?.contains(selectedPassengerGender!!.value) == true &&
                (selectedPassengerGender!!.value != (passengerAnswer as? PassengerAnswer.TextAnswer)?.stringAnswer)

            // Any change to the first or last name unlinks the saved passenger, whatever the
            // value. A date change unlinks only when the saved passenger had a birthdate.
            if (isChangingFirstName || isChangingLastName || (isChangingDob && hadDob && isDobModified) || (isChangingGender && isGenderModified)) {
                setSelectedSavedPassenger(null)
            }
        }

        var newPassenger = when (questionId) {
            FIRST_NAME_KEY -> {
                requiredPassenger.copy(firstName = passengerAnswer.stringAnswer)
            }
            LAST_NAME_KEY -> {
                requiredPassenger.copy(lastName = passengerAnswer.stringAnswer)
            }
            EMAIL_KEY -> {
                requiredPassenger.copy(email = passengerAnswer.stringAnswer)
            }
            PHONE_KEY -> {
                requiredPassenger.copy(phoneNumber = passengerAnswer.stringAnswer)
            }
            BILLING_COUNTRY_KEY -> {
                // Only a real change publishes ChangingBillingCountry instead of a rebuilt form.
                // The form comes back when onBillingCountryChanged calls updateFormState.
                if (requiredPassenger.billingCountryIso2 != passengerAnswer.stringAnswer) {
                    viewState.value = ViewState.ChangingBillingCountry(passengerAnswer.stringAnswer)
                    requiredPassenger.copy(billingCountryIso2 = passengerAnswer.stringAnswer)
                } else {
                    requiredPassenger
                }
            }
            else -> {
                // The passenger's existing map is updated in place and passed into the copy.
                val newQuestionsMap = requiredPassenger.questionsMap

                // Removing the key on an empty answer means validation treats the question as
                // unanswered rather than as answered with "".
                if (passengerAnswer.stringAnswer.isNotEmpty()) {
                    newQuestionsMap[questionId] = passengerAnswer
                } else {
                    newQuestionsMap.remove(questionId)
                }

                requiredPassenger.copy(
                    questionsMap = newQuestionsMap
                )
            }
        }

        currentPassenger = newPassenger

        // Rebuilding here would overwrite the ChangingBillingCountry state that was just
        // published.
        if (questionId != BILLING_COUNTRY_KEY) {
            updateFormState()
        }
    }

    /**
     * Choosing the already selected id does nothing. An unknown id leaves the copy and the
     * selection untouched but still republishes the form.
     */
    fun onSavedPassengerSelected(id: String) {
        if (selectedSavedPassenger?.id == id) return

        // The save toggle is turned off because the chosen passenger is already in the saved list.
        setSavePassengerToggle(false)

        val selectedPassenger = savedPassengers.firstOrNull { it.id == id }
        if (selectedPassenger != null) {
            logger.info(TAG, "Selected saved passenger %s", selectedPassenger)
            setSelectedSavedPassenger(selectedPassenger)

            val newPassenger = requiredPassenger.run {
                this.copy(
                    firstName = selectedPassenger.firstName,
                    lastName = selectedPassenger.lastName,
                    questionsMap = this.questionsMap.apply {
                        val sgender = selectedPassenger.gender
                        // The gender is copied only if a gender selection question exists and
                        // offers a choice matching the saved value. Otherwise any previous gender
                        // answer is removed.
                        if (sgender != null &&
                            (passengerQuestions.firstOrNull { it.key == GENDER_KEY } as? PassengerQuestion.SelectionQuestion)
                                ?.let { it.getChoiceForAnswer(PassengerAnswer.TextAnswer(sgender.value)) != null } == true
                        ) {
                            this[GENDER_KEY] = PassengerAnswer.TextAnswer(sgender.value)
                        } else {
                            this.remove(GENDER_KEY)
                        }

                        val sdob = selectedPassenger.birthdate
                        // The birthdate is copied only when a DateQuestion with the dob key is
                        // part of the questions. Otherwise any earlier dob answer is dropped.
                        if (sdob != null &&
                            (passengerQuestions.firstOrNull { it.key == DOB_QUESTION_KEY } as? PassengerQuestion.DateQuestion) != null
                        ) {
                            this[DOB_QUESTION_KEY] = PassengerAnswer.DateAnswer(sdob)
                        } else {
                            this.remove(DOB_QUESTION_KEY)
                        }
                    }
                )
            }
            setCurrentPassenger(newPassenger)
        }

        // Rebuild the form for the newly selected saved passenger.
        emitSavedPassengerSelected()
    }

    /**
     * Reads the sections from the current viewState. If that state has no sections (null,
     * FormValidated, SavingPassenger or ChangingBillingCountry), no errors are collected and it
     * goes straight to refreshFormOrSave.
     */
    fun validateForm() {
        val errors = mutableMapOf<String, String>()

        viewState.value?.formSections?.forEach { formSection ->
            errors.putAll(validateSection(formSection))
        }

        if (errors.isNotEmpty()) {
            // Reports the failing question keys to analytics before the form is shown again with
            // the errors.
            tracker.track(FailForm(FlowArea.CHECKOUT, FormName.PASSENGER, errors.keys.toMutableSet()))
            updateFormState(formErrors = errors)
        } else {
            refreshFormOrSave()
        }
    }

    /**
     * The form is rebuilt so that the footer shows the new toggle value.
     */
    fun onSavePassengerToggled(isChecked: Boolean) {
        setSavePassengerToggle(isChecked)

        updateFormState()
    }

    /**
     * Second step of a billing country change. It stores the country in the copy and then ends the
     * ChangingBillingCountry state.
     */
    fun onBillingCountryChanged(currentBillingCountry: String) {
        currentPassenger = requiredPassenger.copy(billingCountryIso2 = currentBillingCountry)
        // Tells the view to write the new country into the first section.
        formEvents.value =
            PassengerEvent.UpdateAnswerInSection(
                sectionId = FIRST_NAME_SECTION_ID,
                questionKey = BILLING_COUNTRY_KEY,
                answer = PassengerAnswer.TextAnswer(currentBillingCountry)
            )
        // The change is over: the form is the form again (ChangingBillingCountry has no sections to validate).
        updateFormState()
    }

    /**
     * zipWith emits only once both sources have produced a value. A failed saved-passenger load is
     * turned into an empty list, while a failed country load goes to the error callback, which
     * still shows the form without a billing country question.
     */
    private fun loadCountriesAndSavedPassengers() {
        addDisposable(
            getCountriesChoicesUseCase.load()
                .zipWith(
                    getCachedSavedPassengersUseCase.load()
                        .onErrorReturn { error ->
                            logger.error(TAG, error, "Error while observing saved passengers")
                            emptyList()
                        },
                    { countriesChoices: List<Choice>, savedPassengers: List<SavedPassenger> ->
                        countriesChoices to savedPassengers
                    }
                )
                .subscribe(
                    { countriesAndPassengers ->
                        val countries = countriesAndPassengers.first
                        // An empty result keeps any choices loaded earlier.
                        if (countries.isNotEmpty()) {
                            billingCountryChoices = countries
                        }
                        // Saved passengers already assigned to another cart passenger are left
                        // out, so one saved passenger cannot be picked twice in the same order.
                        setSavedPassengers(excludeAlreadyAssigned(countriesAndPassengers.second))
                        updateFormState()
                        // Runs after the first publish, so an existing assignment leads to a
                        // second publish that includes the selection.
                        preselectAssignedPassenger()
                    },
                    {
                        // The form is still shown when loading fails, built from whatever lists
                        // are held.
                        updateFormState()
                    }
                )
        )
    }

    /**
     * With the toggle on, FormValidated is emitted only after saving has finished. Otherwise it is
     * emitted straight away with hasSavedThisPassenger set to false.
     */
    private fun refreshFormOrSave() {
        if (isSavePassengerToggleOn) {
            saveCurrentPassenger()
        } else {
            emitViewState(false)
        }
    }

    /**
     * Restores the saved passenger assigned in an earlier FormValidated. Only the selection
     * changes; the copy's fields are left as they are.
     */
    private fun preselectAssignedPassenger() {
        val selectedPassenger = requiredPassenger.assignedSavedPassenger
        if (selectedPassenger != null) {
            logger.info(TAG, "Has pre-selected saved passenger")
            setSelectedSavedPassenger(selectedPassenger)
            // Trigger full form refresh to reset "Save Passenger" toggle.
            setSavePassengerToggle(false)
            updateFormState()
        }
    }

    /**
     * With no errors it publishes FormLoaded, otherwise FormWithErrors. In both cases the header,
     * the sections and the footer are rebuilt from the current copy and lists.
     */
    private fun updateFormState(
        formErrors: Map<String, String>? = null,
        headerError: String? = null
    ) {
        val newState = if (formErrors == null && headerError == null) {
            // No error
            ViewState.FormLoaded(
                formHeader = buildFormHeader(null),
                formSections = buildFormSections(null),
                formFooter = buildFormFooter()
            )
        } else {
            // Display form or header errors.
            ViewState.FormWithErrors(
                formHeader = buildFormHeader(headerError),
                formSections = buildFormSections(formErrors),
                formFooter = buildFormFooter()
            )
        }

        // Equality of the data classes decides this, so an unchanged form is not published a
        // second time.
        if (newState != viewState.value) {
            viewState.value = newState
        }
    }

    /**
     * The JvmName keeps this method's JVM signature apart from the setter generated for the
     * delegated property, which has the same name and the same erased parameter type.
     */
    @JvmName("setCurrentPassengerValue")
    private fun setCurrentPassenger(passenger: CartPassenger) {
        currentPassenger = passenger
    }

    private fun setSavePassengerToggle(isOn: Boolean) {
        isSavePassengerToggleOn = isOn
    }

    /**
     * Same JvmName reason as setCurrentPassenger, for the savedPassengers property.
     */
    @JvmName("setSavedPassengersValue")
    private fun setSavedPassengers(passengers: List<SavedPassenger>) {
        savedPassengers = passengers
    }

    /**
     * Same JvmName reason as setCurrentPassenger, for the selectedSavedPassenger property.
     */
    @JvmName("setSelectedSavedPassengerValue")
    private fun setSelectedSavedPassenger(passenger: SavedPassenger?) {
        selectedSavedPassenger = passenger
    }

    /**
     * Used both for an Error result and for an error thrown by the save stream.
     */
    private fun showSaveError(error: Throwable) {
        logger.error(TAG, error, "Error while saving passenger")
        error.trackError(tracker, FlowArea.CHECKOUT)
        // Reset the "Save Passenger" toggle and show the error in the form header.
        setSavePassengerToggle(false)
        updateFormState(
            headerError = error.errorMessage(resources)
        )
    }

    /**
     * The header lists only saved passengers whose category fits the current passenger, shown by
     * id and full name.
     */
    private fun buildFormHeader(errorMessage: String?): FormHeader {
        return FormHeader(
            errorMessage = errorMessage,
            savedPassengers = savedPassengers.toSavedPassengerItems(),
            selectedSavedPassenger = selectedSavedPassenger?.toSavedPassengerItem()
        )
    }

    /**
     * Pre-fills the first and last name from the logged-in user when there are no saved passengers
     * for the current passenger's category and the current passenger is the main passenger.
     */
    private fun buildAutoFillData(): Map<String, PassengerAnswer>? {
        // Uses the same category rules as the header list, so the autofill data is offered only
        // when that list is empty.
        val savedPassengersCurrentCategory = savedPassengers.filterPassengersByCategory(requiredPassenger)
        if (savedPassengersCurrentCategory.isEmpty() && requiredPassenger.isMainPassenger) {
            // Returns null when no user is signed in.
            accountRepository.currentUser?.run {
                return mapOf(
                    FIRST_NAME_KEY to PassengerAnswer.TextAnswer(firstName),
                    LAST_NAME_KEY to PassengerAnswer.TextAnswer(lastName)
                )
            }
        }
        return null
    }

    /**
     * Publishes SavingPassenger first, then saves the copy as a single saved passenger. Each
     * result branch ends in FormValidated or in a header error.
     */
    private fun saveCurrentPassenger() {
        viewState.value = ViewState.SavingPassenger

        // toSavedPassenger asserts that both names are non-null. Validation enforces this, because
        // both name questions are required text questions.
        val newSavedPassenger = toSavedPassenger(requiredPassenger)
        addOrUpdateSavedPassengersUseCase.execute(AddOrUpdateSavedPassengersUseCase.Parameters(listOf(newSavedPassenger), true))
            .subscribe({
                when (it) {
                    is AddOrUpdateSavedPassengersUseCase.UpdateResult.Error -> showSaveError(it.throwable)
                    is AddOrUpdateSavedPassengersUseCase.UpdateResult.Success -> {
                        // Finds the stored entry by exact first and last name match. If there is
                        // no match, the selection becomes null and no passenger is assigned.
                        val passenger =
                            it.latestSavedPassengers.firstOrNull { p ->
                                with(requiredPassenger) { p.firstName == firstName && p.lastName == lastName }
                            }
                        setSelectedSavedPassenger(passenger)
                        emitViewState(true)
                    }
                    is AddOrUpdateSavedPassengersUseCase.UpdateResult.SavedPassengerAlreadyExists -> {
                        // Keeps the locally built object as the selection, since no stored entry
                        // is returned in this case.
                        setSelectedSavedPassenger(newSavedPassenger)
                        emitViewState(true)
                    }
                }
            }, this::showSaveError)
            .also { addDisposable(it) }
    }

    /**
     * The passenger info section always comes first. The questions section is added only when
     * QuestionSelector picks at least one question for this passenger.
     */
    private fun buildFormSections(formErrors: Map<String, String>?): MutableList<FormSection> {
        val formSections = mutableListOf(buildPassengerInfoSection(formErrors))

        // Build up optional question-specific section.
        val passengerQuestions = QuestionSelector.select(passengerQuestions, requiredPassenger).toMutableList()

        if (passengerQuestions.isNotEmpty()) {
            val pairs = passengerQuestions.map {
                Errorable(it, formErrors?.get(it.key))
            }

            // Answers are a copy of questionsMap, so later edits of the copy do not change a
            // section that was already built.
            val section = FormSection(
                id = "p_questions_section",
                passengerQuestions = pairs,
                answeredQuestions = requiredPassenger.questionsMap.toMutableMap(),
                sectionTitle = resources.getString(CommonStrings.passenger_info)
            )
            formSections.add(section)
        }

        return formSections
    }

    /**
     * The footer with the save toggle appears only for a logged-in user who has not picked a saved
     * passenger.
     */
    private fun buildFormFooter(): FormFooter? {
        return if (selectedSavedPassenger == null && accountRepository.isLoggedIn()) {
            FormFooter(
                isSavePassengerToggleOn = isSavePassengerToggleOn
            )
        } else {
            null
        }
    }

    /**
     * Builds the passenger info section: first and last name, the billing country and email for the
     * main passenger (email only when logged out), the phone number when required and the
     * payment-specific questions.
     */
    private fun buildPassengerInfoSection(formErrors: Map<String, String>?): FormSection {
        // The order here sets the display order: names first, then billing country, email, phone
        // and the payment questions.
        val nameSection = mutableListOf<Errorable<PassengerQuestion>>(
            Errorable(
                PassengerQuestion.TextQuestion(
                    key = FIRST_NAME_KEY,
                    label = resources.getString(CommonStrings.first_name),
                ),
                formErrors?.get(FIRST_NAME_KEY)
            ),
            Errorable(
                PassengerQuestion.TextQuestion(
                    key = LAST_NAME_KEY,
                    label = resources.getString(CommonStrings.last_name),
                ),
                formErrors?.get(LAST_NAME_KEY)
            )
        )
        addBillingCountryQuestion(nameSection, formErrors)
        addEmailQuestion(nameSection, formErrors)
        addPhoneQuestion(nameSection, formErrors)
        addPaymentQuestions(nameSection, formErrors)
        // Only non-empty values are prefilled, so empty fields show up as unanswered.
        val answeredQuestions = mutableMapOf<String, PassengerAnswer>().apply {
            val firstName = requiredPassenger.firstName
            if (!firstName.isNullOrEmpty()) {
                put(FIRST_NAME_KEY, PassengerAnswer.TextAnswer(firstName))
            }
            val lastName = requiredPassenger.lastName
            if (!lastName.isNullOrEmpty()) {
                put(LAST_NAME_KEY, PassengerAnswer.TextAnswer(lastName))
            }
            val email = requiredPassenger.email
            if (!email.isNullOrEmpty()) {
                put(EMAIL_KEY, PassengerAnswer.TextAnswer(email))
            }
            val phoneNumber = requiredPassenger.phoneNumber
            if (!phoneNumber.isNullOrEmpty()) {
                put(PHONE_KEY, PassengerAnswer.TextAnswer(phoneNumber))
            }
            // Prefilled only when the ISO2 code matches a loaded choice, ignoring case, and the
            // choice's own value is used. For example, a stored "de" matching a choice "DE" is
            // shown as "DE".
            requiredPassenger.billingCountryIso2?.let { countryCode ->
                billingCountryChoices.firstOrNull { it.value.equals(countryCode, ignoreCase = true) }?.let { c ->
                    put(BILLING_COUNTRY_KEY, PassengerAnswer.TextAnswer(c.value))
                }
            }
            // Payment questions are stored in questionsMap and appear in this section, not in the
            // questions section.
            requiredPassenger.paymentSpecificQuestions.forEach {
                val value = requiredPassenger.questionsMap[it.key]
                if (value != null) {
                    put(it.key, value)
                }
            }
        }
        return FormSection(
            id = FIRST_NAME_SECTION_ID,
            passengerQuestions = nameSection,
            answeredQuestions = answeredQuestions,
            sectionTitle = "",
            autoFillData = buildAutoFillData()
        )
    }

    private fun addPaymentQuestions(nameSection: MutableList<Errorable<PassengerQuestion>>, formErrors: Map<String, String>?) {
        requiredPassenger.paymentSpecificQuestions.forEach {
            nameSection.add(Errorable(it, formErrors?.get(it.key)))
        }
    }

    private fun addPhoneQuestion(nameSection: MutableList<Errorable<PassengerQuestion>>, formErrors: Map<String, String>?) {
        // The phone question is shown only when the passenger requires a phone number.
        if (!requiredPassenger.requiresPhoneNumber) {
            return
        }

        nameSection.add(
            Errorable(
                PassengerQuestion.TextQuestion(
                    key = PHONE_KEY,
                    label = resources.getString(CommonStrings.phone_number),
                    inputType = QuestionInputType.PHONE
                ).apply { footerInfo = resources.getString(CommonStrings.info_use_phone_number) },
                    formErrors?.get(PHONE_KEY)
            )
        )
    }

    private fun addBillingCountryQuestion(nameSection: MutableList<Errorable<PassengerQuestion>>, formErrors: Map<String, String>?) {
        // Asked only of the main passenger, and only once country choices have loaded.
        if (requiredPassenger.isMainPassenger && billingCountryChoices.isNotEmpty()) {

            val question = PassengerQuestion.SelectionQuestion(
                key = BILLING_COUNTRY_KEY,
                label = resources.getString(CommonStrings.info_billing_country),
                choices = billingCountryChoices
            ).apply { footerInfo = resources.getString(CommonStrings.info_billing_country_reason) }

            val error = formErrors?.get(BILLING_COUNTRY_KEY)
            nameSection.add(Errorable(question, error))
        }
    }

    private fun addEmailQuestion(nameSection: MutableList<Errorable<PassengerQuestion>>, formErrors: Map<String, String>?) {

        // Email is asked only of a logged-out main passenger.
        if (requiredPassenger.isMainPassenger && !accountRepository.isLoggedIn()) {
            nameSection.add(
                Errorable(
                    PassengerQuestion.TextQuestion(
                        key = EMAIL_KEY,
                        label = resources.getString(CommonStrings.email),
                        validations = listOf(Validation(EmailPatternProvider.getEmailPattern().pattern())),
                        inputType = QuestionInputType.EMAIL
                    ).apply { footerInfo = resources.getString(CommonStrings.info_use_email) },
                    formErrors?.get(EMAIL_KEY)
                )
            )
        }
    }

    /**
     * Fills in an unanswered selection question that has exactly one choice. Questions with
     * several choices stay unanswered.
     */
    private fun addSingleChoiceDefaults(answers: MutableMap<String, PassengerAnswer>, questions: List<PassengerQuestion>) {
        // A selection question with a single choice is answered with that choice.
        questions.forEach { question ->
            if (question is PassengerQuestion.SelectionQuestion && answers[question.key] == null) {
                if (question.choices.size == 1) {
                    answers[question.key] = PassengerAnswer.TextAnswer(question.choices.first().value)
                }
            }
        }
    }

    /**
     * Every unanswered boolean question starts as false, so validation never finds one missing.
     */
    private fun addDefaultBooleanAnswers(answers: MutableMap<String, PassengerAnswer>, questions: List<PassengerQuestion>) {
        questions.forEach { question ->
            if (question is PassengerQuestion.BooleanQuestion && answers[question.key] == null) {
                answers[question.key] = PassengerAnswer.BooleanAnswer(false)
            }
        }
    }

    /**
     * Returns a map from question key to error message for one section. Questions without an error
     * are not included.
     */
    private fun validateSection(formSection: FormSection): MutableMap<String, String> {
        val errorMap = mutableMapOf<String, String>()

        // Fallback answers for the built-in keys, built from CartPassenger fields. Null fields
        // become empty strings, which count as missing.
        val fields = mapOf(
            FIRST_NAME_KEY to PassengerAnswer.TextAnswer(requiredPassenger.firstName ?: ""),
            LAST_NAME_KEY to PassengerAnswer.TextAnswer(requiredPassenger.lastName ?: ""),
            EMAIL_KEY to PassengerAnswer.TextAnswer(requiredPassenger.email ?: ""),
            PHONE_KEY to PassengerAnswer.TextAnswer(requiredPassenger.phoneNumber ?: ""),
            BILLING_COUNTRY_KEY to PassengerAnswer.TextAnswer(requiredPassenger.billingCountryIso2 ?: "")
        )
        formSection.passengerQuestions.forEach { errorable ->
            val question = errorable.data
            // An entry in questionsMap takes priority over the built-in field with the same key.
            val answer = requiredPassenger.questionsMap[question.key] ?: fields[question.key]

            // Edge case for questions with uniqueness constraint (e.g. passport) where a passenger in
            // the current order might've duplicated what another passenger has already entered
            val otherPassengerAnswers = passengers
                .filterNot { it.id == requiredPassenger.id }
                .mapNotNull { it.questionsMap[question.key]?.stringAnswer }

            // Optional questions never produce an error. Boolean questions never do either, and
            // phone questions are only checked for being empty.
            val error = when (question) {
                is PassengerQuestion.TextQuestion -> if (question.isOptional) null else getTextQuestionError(question, answer?.stringAnswer, otherPassengerAnswers)
                is PassengerQuestion.DateQuestion -> if (question.isOptional) null else getDateQuestionError(question, answer)
                is PassengerQuestion.BooleanQuestion -> null
                is PassengerQuestion.PhoneQuestion -> if (question.isOptional || !answer?.stringAnswer.isNullOrEmpty()) null else resources.getString(CommonStrings.passenger_questions_required_field)
                is PassengerQuestion.SelectionQuestion -> if (question.isOptional) null else getSelectionQuestionError(question, answer?.stringAnswer)
            }

            if (error != null) {
                errorMap[question.key] = error
            }
        }

        return errorMap
    }

    /**
     * The checks run in order: missing, failing the validations, then duplicate. Only the first
     * failure is reported, and email has its own message for an invalid value.
     */
    private fun getTextQuestionError(question: PassengerQuestion.TextQuestion, answer: String?, otherPassengerAnswers: List<String>): String? {
        return when {
            answer.isNullOrEmpty() -> resources.getString(CommonStrings.passenger_questions_required_field)
            !ValidationChecker.matches(question.validations, answer, requiredPassenger) -> {
                if (question.key == EMAIL_KEY) resources.getString(CommonStrings.error_email_invalid)
                else resources.getString(CommonStrings.passenger_questions_invalid_field)
            }
            // enforceUnique is compared with true, so null counts as not unique. For example, if
            // another passenger already entered X, an answer X fails.
            question.enforceUnique == true && otherPassengerAnswers.contains(answer) -> resources.getString(CommonStrings.passenger_questions_unique_constraint_violation)
            else -> null
        }
    }

    /**
     * A missing answer and unmet conditions both show the same restriction message.
     */
    private fun getSelectionQuestionError(question: PassengerQuestion.SelectionQuestion, answer: String?): String? {
        return when {
            answer.isNullOrEmpty() -> resources.getString(CommonStrings.passenger_questions_instruction_restriction)
            !ConditionChecker.matches(question.conditions, requiredPassenger) -> resources.getString(CommonStrings.passenger_questions_instruction_restriction)
            else -> null
        }
    }

    /**
     * Only presence and answer type are checked. The date value itself is not range-checked here.
     */
    private fun getDateQuestionError(question: PassengerQuestion.DateQuestion, answer: PassengerAnswer?): String? {
        return when (answer) {
            null -> resources.getString(CommonStrings.passenger_questions_required_field)
            !is PassengerAnswer.DateAnswer -> resources.getString(CommonStrings.passenger_question_invalid_date_format)
            else -> null
        }
    }

    /**
     * Throws if either name is null. The birthdate is taken only when the dob entry is a
     * DateAnswer.
     */
    private fun toSavedPassenger(passenger: CartPassenger) =
        SavedPassenger(
            "-1",
            passenger.firstName!!,
            passenger.lastName!!,
            false,
            passenger.gender,
            (passenger.questionsMap["dob"] as? PassengerAnswer.DateAnswer)?.date
        )

    /**
     * Filters by category first, then maps each saved passenger to its list item.
     */
    private fun List<SavedPassenger>.toSavedPassengerItems() =
        this.filterPassengersByCategory(requiredPassenger).map { it.toSavedPassengerItem() }

    private fun SavedPassenger.toSavedPassengerItem() =
        SavedPassengerItem(id, "$firstName $lastName")

    // Saved passengers of unknown category match any passenger; seniors also match adult passengers.
    private fun List<SavedPassenger>.filterPassengersByCategory(cartPassenger: CartPassenger): List<SavedPassenger> =
        filter { savedPassenger ->
            val category = savedPassenger.passengerCategory()
            val isAdultOrSenior = cartPassenger.category == PassengerCategory.SENIOR ||
                cartPassenger.category == PassengerCategory.ADULT
            // A saved passenger matches when its category is unknown, equal to the cart
            // passenger's, or senior for an adult or senior. For example, a saved senior is
            // offered for an adult seat, but a saved adult is not offered for a senior seat.
            category == null || category == cartPassenger.category ||
                (category == PassengerCategory.SENIOR && isAdultOrSenior)
        }

    /**
     * Age is counted in whole years up to today. The senior range is checked before adult, then
     * youth, and a missing birthdate or an age outside all three ranges gives null.
     */
    private fun SavedPassenger.passengerCategory(): PassengerCategory? {
        val age = birthdate?.yearsBetween(dateTimeService.today())
        return when {
            age != null && age in PassengerCategory.SENIOR.ageRange() -> PassengerCategory.SENIOR
            age != null && age in PassengerCategory.ADULT.ageRange() -> PassengerCategory.ADULT
            age != null && age in PassengerCategory.YOUTH.ageRange() -> PassengerCategory.YOUTH
            else -> null
        }
    }

    /**
     * Keeps only the answers whose key belongs to a question in the freshly built sections. The
     * parameter becomes hasSavedThisPassenger in FormValidated.
     */
    private fun emitViewState(isSavePassengerToggleOn: Boolean) {
        // Keep only the answers to questions that are part of the current form.
        val questionsMap = mutableMapOf<String, PassengerAnswer>()
        requiredPassenger.questionsMap.forEach {
            val questions = buildFormSections(null).map { it.passengerQuestions }.flatten()
            // With no questions built, there is nothing to match, so the entry is skipped.
            if (questions.isEmpty()) {
                return@forEach
            }
            questions.forEach { question ->
                if (it.key == question.data.key) {
                    questionsMap[it.key] = it.value
                    return@forEach
                }
            }
        }
        // Recording the selected saved passenger lets preselectAssignedPassenger restore it the
        // next time the form opens.
        val updatedPassenger = requiredPassenger.copy(
            questionsMap = questionsMap.toMutableMap(),
            assignedSavedPassenger = selectedSavedPassenger
        )
        viewState.value = ViewState.FormValidated(updatedPassenger, isSavePassengerToggleOn)
    }

    /**
     * Like updateFormState without errors, but always published and using its own state type, so
     * the view can tell the form was rebuilt because of a selection.
     */
    private fun emitSavedPassengerSelected() {
        viewState.value = ViewState.SavedPassengerSelected(
            formHeader = buildFormHeader(null),
            formSections = buildFormSections(null),
            formFooter = buildFormFooter()
        )
    }

    /**
     * Removes saved passengers assigned to any other cart passenger. For example, if another seat
     * is assigned saved id 7, that entry is hidden here, while the current seat's own assignment
     * stays.
     */
    private fun excludeAlreadyAssigned(allSavedPassengers: List<SavedPassenger>): List<SavedPassenger> {
        val otherPassengers = passengers.filterNot { it.id == requiredPassenger.id }
        return allSavedPassengers.filter { saved ->
            !otherPassengers.map { it.assignedSavedPassenger?.id }.contains(saved.id)
        }
    }

    /**
     * One-off instructions for the view, sent through formEvents rather than through viewState.
     */
    interface PassengerEvent {
        data class UpdateAnswerInSection(
            val sectionId: String,
            val questionKey: String,
            val answer: PassengerAnswer
        ) : PassengerEvent
    }

    /**
     * One displayed block of questions. answeredQuestions holds the prefilled answers by key, and
     * autoFillData is only set on the passenger info section.
     */
    @Parcelize
    data class FormSection(
        val id: String,
        val passengerQuestions: List<Errorable<PassengerQuestion>>,
        val answeredQuestions: Map<String, PassengerAnswer>,
        val sectionTitle: String,
        val autoFillData: Map<String, PassengerAnswer>? = null
    ) : Parcelable

    /**
     * Present only when the save toggle is offered; see buildFormFooter.
     */
    @Parcelize
    data class FormFooter(
        val isSavePassengerToggleOn: Boolean
    ) : Parcelable

    /**
     * errorMessage is set only by showSaveError. The list and the selection hold display items,
     * not SavedPassenger objects.
     */
    @Parcelize
    data class FormHeader(
        val errorMessage: String?,
        val savedPassengers: List<SavedPassengerItem>,
        val selectedSavedPassenger: SavedPassengerItem?
    ) : Parcelable

    /**
     * Parcelable so it can be kept in savedStateHandle. formSections and formFooter default to
     * null and are overridden only by the three states that carry a form, which is what
     * validateForm relies on.
     */
    sealed class ViewState : Parcelable {
        open val formSections: List<FormSection>? = null
        open val formFooter: FormFooter? = null

        @Parcelize
        data class FormLoaded(
            val formHeader: FormHeader,
            override val formSections: List<FormSection>,
            override val formFooter: FormFooter?
        ) : ViewState()

        /**
         * The validated passenger. [hasSavedThisPassenger] tells whether the passenger was saved.
         */
        @Parcelize
        data class FormValidated(
            val updatedPassenger: CartPassenger,
            val hasSavedThisPassenger: Boolean
        ) : ViewState()

        /**
         * Published when validation fails or saving fails, with the messages placed in the
         * sections or in the header.
         */
        @Parcelize
        data class FormWithErrors(
            val formHeader: FormHeader,
            override val formSections: List<FormSection>,
            override val formFooter: FormFooter?
        ) : ViewState()

        /**
         * Published after a saved passenger is picked, even when the id was not found.
         */
        @Parcelize
        data class SavedPassengerSelected(
            val formHeader: FormHeader,
            override val formSections: List<FormSection>,
            override val formFooter: FormFooter?
        ) : ViewState()

        /**
         * Published while the save call is running. It has no sections, so validateForm collects
         * no errors in this state.
         */
        @Parcelize
        data object SavingPassenger : ViewState()

        /**
         * Published when the billing country answer changes. It has no sections, and the form is
         * shown again after onBillingCountryChanged.
         */
        @Parcelize
        data class ChangingBillingCountry(val newBillingCountryIso2: String) : ViewState()
    }

}
