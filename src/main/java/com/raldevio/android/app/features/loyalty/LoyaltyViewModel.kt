/*
 * Builds the loyalty screen state from two streams, the account status refreshed from the server
 * and the program levels, and keeps it in LiveData backed by a SavedStateHandle. On each combined
 * emission the levels are stored, syncUserStatus picks the selected level, and every level's UI
 * model is rebuilt with its locked and selected state. The selection, the last seen user level and
 * the sign-in flag are saved, so a restored screen keeps its choice. UI callbacks reach the
 * private handlers through uiState, where they update the selection in place, post one-off
 * actions, set snackbar text or send tracking events.
 */
package com.raldevio.android.app.features.loyalty

import app.analytics.events.ClickSignUp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState.LoyaltyAction
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState.LoyaltyScreenState
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.UserStatus
import app.format3.StringFormatter
import app.state.SingleLiveEvent
import app.loyalty2.LoyaltyClickBookTrip
import app.loyalty2.LoyaltyLevelSelectedEvent
import loyaltytiers.LoyaltyLevelsDefaults
import loyalty.ui.LoyaltyUserMapper as LoyaltyUserDataMapper
import app.search.CartInfoSource
import app.search.PurchaseUrlFactory
import app.resources3.ResourceProvider
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import com.raldevio.android.R
import app.tracking2.TrackerDispatcher
import app.loyalty.toLevelUIModel
import app.account.usecase.RefreshAccountUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LoyaltyViewModel(
    observeUserStatusUseCase: RefreshAccountUseCase,
    loyaltyProgramRepository: CartInfoSource,
    private val loyaltyUserDataUIModelMapper: LoyaltyUserDataMapper,
    private val pubWebRepository: PurchaseUrlFactory,
    private val resourcesInterface: ResourceProvider,
    private val numberFormatter: StringFormatter,
    private val tracker: TrackerDispatcher,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Because this is keyed in the SavedStateHandle, a restored value is shown before the streams
     * emit again, so LoyaltyScreenState has to be a type a Bundle can hold.
     */
    private val viewState = savedStateHandle.getLiveData<LoyaltyScreenState>("loyalty_view_state")
    private val snackbarMessage = MutableLiveData<String>()
    private val effects = SingleLiveEvent<LoyaltyAction>()

    // -1 stands for "no level"
    private var selectedLevel by savedStatePropertyWithDefault(
        savedStateHandle = savedStateHandle,
        key = "loyalty_selected_level",
        default = -1
    )
    /**
     * This is the last user level seen by syncUserStatus. It is -1 when the user is logged out or
     * has no Go tier level, and any change to it resets the selection.
     */
    private var previousUserLevel by savedStatePropertyWithDefault(
        savedStateHandle = savedStateHandle,
        key = "previous_user_level",
        default = -1
    )
    /**
     * This has no default, so after a fresh start the first emission always counts as a sign-in
     * change; after a restore, the saved value is compared instead.
     */
    private var isUserLoggedIn by savedStateProperty<Boolean?>(
        savedStateHandle = savedStateHandle,
        key = "loyalty_is_logged_in"
    )

    /**
     * This is not saved. It must be assigned before syncUserStatus runs, because syncUserStatus
     * falls back to its first entry.
     */
    private var levels: List<LoyaltyProgramLevel> = emptyList()
    /**
     * Handed to the UI: the three LiveData outputs, plus the handlers below as function
     * references.
     */
    val uiState = LoyaltyProfileState(
        viewState = viewState,
        snackbarState = snackbarMessage,
        actions = effects,
        onLoyaltyLevelSelected = ::onLoyaltyLevelSelected,
        onTermsAndConditionsClicked = ::onTermsAndConditionsClicked,
        onAuthButtonClicked = ::onSignUpClicked,
        onBookYourNextTripClicked = ::onBookYourNextTripClicked,
        onLoyaltySurveyClicked = ::onLoyaltySurveyClicked,
        onErrorOpeningTermsAndConditions = ::onErrorOpeningTermsAndConditions,
        onSnackbarDismissed = ::onSnackbarDismissed
    )

    init {
        addDisposable(
            // Both streams are combined on the main thread, where a tap selects a level: a state made
            // elsewhere before a tap would land after it with the level selected before.
            io.reactivex.rxjava3.core.Flowable.combineLatest(
                observeUserStatusUseCase
                    .execute(RefreshAccountUseCase.Parameters(shouldUpdateFromServer = true))
                    .observeOn(AndroidSchedulers.mainThread()),
                loyaltyProgramRepository
                    .getCartResponse()
                    .observeOn(AndroidSchedulers.mainThread()),
                { userStatus: UserStatus, loyaltyProgramLevels: List<LoyaltyProgramLevel> ->
                    levels = loyaltyProgramLevels

                    val isUserLoggedIn = userStatus is UserStatus.LoggedIn
                    // This is -1 when the user is logged out, when the profile is not
                    // LoyaltyProfile.Go, or when the tier status or level is missing.
                    val currentUserLevel = (userStatus as? UserStatus.LoggedIn)
                        ?.user
                        ?.loyaltyProfile
                        ?.let { it as? LoyaltyProfile.Go }
                        ?.tierStatus
                        ?.level ?: -1

                    // This must run before the level models are built, because toLevelUIModel
                    // reads selectedLevel. With no user level, every level is unlocked. Otherwise
                    // levels up to the user's are unlocked: user level 2 with levels 1, 2 and 3
                    // unlocks 1 and 2 and locks 3.
                    syncUserStatus(isUserLoggedIn, currentUserLevel)
                    LoyaltyScreenState(
                        howItWorksSection = LoyaltyLevelsDefaults.defaultTiers(),
                        loyaltyProgramLevels = levels.map { level ->
                            level.toLevelUIModel(
                                isUnlocked = currentUserLevel == -1 || level.level <= currentUserLevel,
                                currentLevel = selectedLevel,
                                resourcesInterface = resourcesInterface,
                                numberFormatter = numberFormatter
                            )
                        },
                        userData = (userStatus as? UserStatus.LoggedIn)?.let {
                            loyaltyUserDataUIModelMapper.map(it.user)
                        }
                    )
                }
            ).subscribe {
                setState(it)
            }
        )
    }

    /**
     * A sign-in change or a new user level clears the selection to -1. An unset value then takes
     * the user's level, else the first program level, else 1. For example, a logged-out user with
     * levels 1, 2 and 3 gets 1, and signing in at level 2 switches to 2. A later emission with the
     * same status keeps whatever level the user tapped.
     */
    private fun syncUserStatus(isUserLoggedIn: Boolean, currentUserLevel: Int) {
        // Sign-in state changed, reset the loyalty level to default
        if (this.isUserLoggedIn != isUserLoggedIn) {
            this.isUserLoggedIn = isUserLoggedIn
            selectedLevel = -1
        }

        // User Loyalty level has changed, reset the loyalty level to default
        if (previousUserLevel != currentUserLevel) {
            previousUserLevel = currentUserLevel
            selectedLevel = -1
        }

        when {
            // If no level is selected and the user has a level, select the user's level
            selectedLevel == -1 && selectedLevel != currentUserLevel -> selectedLevel = currentUserLevel

            // If still no selected level, use the first program level, or 1
            selectedLevel == -1 -> selectedLevel =
                levels.firstOrNull()?.level ?: 1
        }
    }

    /**
     * A tap on the level already selected does nothing, not even tracking. Other taps are tracked.
     * If a state exists, the selection is saved and only the isSelected flags of the existing
     * models are rewritten. With no state yet, the tap is tracked but not kept.
     */
    private fun onLoyaltyLevelSelected(level: Int) {
        if (level != selectedLevel) {
            tracker.dispatchTrack(LoyaltyLevelSelectedEvent(level))

            val currentState = viewState.value
            if (currentState != null) {
                selectedLevel = level
                setState(
                    currentState.copy(
                        loyaltyProgramLevels = currentState.loyaltyProgramLevels.map {
                            it.copy(isSelected = (it.level == level))
                        }
                    )
                )
            }
        }
    }

    private fun onTermsAndConditionsClicked() {
        effects.value = LoyaltyAction.ShowUrl(pubWebRepository.getWebUrl())
    }

    private fun onSignUpClicked() {
        tracker.dispatchTrack(ClickSignUp(ClickSignUp.SignUpLocation.LOYALTY))
        effects.value = LoyaltyAction.ShowAuthentication(isSignIn = false)
    }

    private fun onBookYourNextTripClicked() {
        // Tracking happens only when userData exists, which means the user is logged in. The level
        // is -1 without progress data, and the flag is true when there are no credits to use. The
        // search form opens in every case.
        viewState.value?.userData?.let {
            tracker.dispatchTrack(
                LoyaltyClickBookTrip(
                    it.progress?.currentLoyaltyStatus?.level
                        ?: -1,
                    !it.credits.hasCreditsToUse
                )
            )
        }

        effects.value = LoyaltyAction.ShowSearchForm
    }

    private fun onLoyaltySurveyClicked(surveyUrl: String) {
        effects.value = LoyaltyAction.ShowUrl(surveyUrl)
    }

    private fun onErrorOpeningTermsAndConditions() {
        snackbarMessage.value =
            resourcesInterface.getString(R.string.error_opening_terms_and_conditions)
    }

    private fun onSnackbarDismissed() {
        snackbarMessage.value = ""
    }

    /**
     * This is the only writer of viewState. Setting it also stores the state in the
     * SavedStateHandle under its key.
     */
    private fun setState(newState: LoyaltyScreenState) {
        viewState.value = newState
    }
}
