/*
 * Builds the loyalty profile screen state from the user's status and the loyalty program levels,
 * and turns the screen's taps into tracking events, snackbar text and one-off actions. The
 * selected level, the last seen tier and the login flag are kept in SavedStateHandle, with -1
 * standing for "none". The init block recomputes the selection and the level summaries each time
 * its combining lambda runs. Level taps rewrite only the selected flags of the current state's
 * levels.
 */
package com.raldevio.android.app.features.loyalty

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import strings.CommonStrings

import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.UserStatus

import usecase.ObserveUserStatusUseCase

import loyalty.ui.LoyaltyUserMapper as LoyaltyUserDataUiModelMapper

import app.resources3.ResourceProvider

import formatting.NumberFormatter

import app.tracking2.Tracker

import app.ui.base.BaseViewModel

import common.ActionSubject
import app.core.getValue
import common.nullableSavedStateDelegate
import common.savedStateDelegate
import app.core.setValue

import loyaltymodels.LevelSummary
import loyaltymodels.LevelSummaryMapper

import profileitems.createProfileItems

import events.SignUpTapEvent

import unnamed.LoyaltyProgramRepository
import unnamed.PubWebRepository

import loyaltyevents.BookNextTripTapEvent
import app.loyalty2.LoyaltyLevelSelectedEvent as LoyaltyLevelTapEvent

import ci.h_2
import fi.b_2
import fi.e_2

class LoyaltyProfileViewModel(
    observeUserStatusUseCase: ObserveUserStatusUseCase,
    loyaltyProgramRepository: LoyaltyProgramRepository,
    private val loyaltyUserDataUIModelMapper: LoyaltyUserDataUiModelMapper,
    private val pubWebRepository: PubWebRepository,
    private val resourcesInterface: ResourceProvider,
    private val numberFormatter: NumberFormatter,
    private val tracker: Tracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Stored under a SavedStateHandle key, so the last built state is kept alongside the saved
     * selection.
     */
    private val viewState = savedStateHandle.f<LoyaltyProfileBindings.UiState>("loyalty_view_state")
    private val snackbar = MutableLiveData<String>()
    private val actions = ActionSubject<LoyaltyProfileBindings.Event>()
    private var selectedLevel by savedStateHandle.savedStateDelegate("loyalty_selected_level", -1)
    private var previousUserLevel by savedStateHandle.savedStateDelegate("previous_user_level", -1)
    /**
     * Stays null until the first combined update, so that first update always counts as a login
     * change and resets the selection.
     */
    private var isUserLoggedIn: Boolean? by savedStateHandle.nullableSavedStateDelegate("loyalty_is_logged_in")

    /**
     * Sorted copy of the latest program levels. It is not saved, so it is empty until the first
     * update arrives.
     */
    private var levels: List<LoyaltyProgramLevel> = listOf()

    private val onBookYourNextTripClicked = {
        viewState.f()?.userData?.let {
            // Sends -1 when the user has no current tier. The busline flag is the inverse of the
            // benefits' show flag.
            tracker.track(BookNextTripTapEvent(level = it.currentTier?.level?.number ?: -1, hideBuslineTiles = !it.benefits.showBuslineTiles))
        }
        actions.n(LoyaltyProfileBindings.Event.BookNextTrip)
    }

    private val onErrorOpeningTermsAndConditions = {
        snackbar.n(resourcesInterface.getString(CommonStrings.error_opening_terms))
    }

    private val onLoyaltyLevelSelected = { level: Int ->
        if (level != selectedLevel) {
            tracker.track(LoyaltyLevelTapEvent(level))
            // The event is tracked before this check. When f() gives null, the tap changes neither
            // selectedLevel nor the state.
            viewState.f()?.let { currentUiState ->
                selectedLevel = level
                // Every entry whose level equals the tapped one is marked selected, and all others
                // are cleared. A tapped level that matches no entry clears them all.
                val updatedLevelList = currentUiState.levels.map { loyaltyLevelDto ->
                    if (loyaltyLevelDto.level == level) {
                        loyaltyLevelDto.copy(selected = true)
                    } else {
                        loyaltyLevelDto.copy(selected = false)
                    }
                }
                viewState.n(currentUiState.copy(levels = updatedLevelList))
            }
        }
    }

    private val onLoyaltySurveyClicked = { url: String ->
        actions.n(LoyaltyProfileBindings.Event.OpenUrl(url))
    }

    private val onSignUpClicked = {
        tracker.track(SignUpTapEvent(origin = SignUpTapEvent.Origin.LOYALTY))
        actions.n(LoyaltyProfileBindings.Event.ShowAuthentication(isSignIn = false))
    }

    private val onSnackbarDismissed = {
        snackbar.n("")
    }

    private val onTermsAndConditionsClicked = {
        actions.n(LoyaltyProfileBindings.Event.OpenUrl(pubWebRepository.getTermsAndConditionsUrl()))
    }

    // Resets the selected level when the login state or the user's tier changes.
    private fun updateSelection(isLoggedIn: Boolean, level: Int) {
        if (isUserLoggedIn != isLoggedIn) {
            isUserLoggedIn = isLoggedIn
            selectedLevel = -1
        }

        if (previousUserLevel != level) {
            previousUserLevel = level
            selectedLevel = -1
        }

        // With a tier, for example 3, a reset selection becomes 3. With no tier (-1), the second
        // branch picks the lowest known level, or 1 when the list is empty. A selection that was
        // not reset is kept as it is.
        if (selectedLevel == -1 && selectedLevel != level) {
            selectedLevel = level
        } else if (selectedLevel == -1) {
            selectedLevel = levels.firstOrNull()?.level ?: 1
        }
    }

    /**
     * Must stay below the callback properties, because property initializers run in order and
     * earlier ones would still be null here.
     */
    val bindings = LoyaltyProfileBindings(
        viewState = viewState,
        snackbar = snackbar,
        actions = actions,
        onLoyaltyLevelSelected = onLoyaltyLevelSelected,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        onSignUpClicked = onSignUpClicked,
        onBookYourNextTripClicked = onBookYourNextTripClicked,
        onLoyaltySurveyClicked = onLoyaltySurveyClicked,
        onErrorOpeningTermsAndConditions = onErrorOpeningTermsAndConditions,
        onSnackbarDismissed = onSnackbarDismissed,
    )

    init {
        val disposable = h_2.h(
            observeUserStatusUseCase(ObserveUserStatusUseCase.ObserveUserStatusParams(true)),
            loyaltyProgramRepository.observeLoyaltyProgramLevels(),
            b_2 { userStatus, levels ->
                this.levels = levels.sortedWith { a, b -> compareValues(a.level, b.level) }
                val isLoggedIn = userStatus is UserStatus.LoggedIn
                // Logged-out users and users without a tier both map to -1.
                val level =
                    (userStatus as? UserStatus.LoggedIn)?.user?.loyaltyProfile?.tierStatus?.level
                        ?: -1
                updateSelection(isLoggedIn, level)
                // Null for logged-out users.
                val userData =
                    (userStatus as? UserStatus.LoggedIn)?.let {
                        loyaltyUserDataUIModelMapper.map(it.user)
                    }
                val loyaltySummaries = mutableListOf<LevelSummary>()
                // Uses the sorted list, so summaries appear from the lowest level up.
                this.levels.forEach {
                    loyaltySummaries.add(
                        LevelSummaryMapper.map(
                            it,
                            level == -1 || it.level <= level,
                            selectedLevel,
                            resourcesInterface,
                            numberFormatter
                        )
                    )
                }
                // This UiState is the combining lambda's result and is what gets passed on to
                // viewState.n.
                LoyaltyProfileBindings.UiState(
                    items = createProfileItems(),
                    levels = loyaltySummaries,
                    userData = userData,
                )
            }
        ).X(e_2 {
            viewState.n(it)
        })
        // Passed to BaseViewModel through addDisposable.
        addDisposable(disposable)
    }
}
