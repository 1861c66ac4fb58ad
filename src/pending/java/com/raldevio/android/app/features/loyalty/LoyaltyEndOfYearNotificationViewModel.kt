/*
 * Builds the state of a loyalty end-of-year notification from the user's login status, the list of
 * loyalty program levels and a dismissed flag, and publishes it as Ready or Hidden through a
 * LiveData taken from the saved-state handle. The init block subscribes only while today is not
 * past the last display date and the stored preference says the notification was not dismissed.
 * Each run of its lambda calls buildNotificationData, which repeats those checks and adds
 * account-age and level lookups. The view state holder gets the LiveData, the action subject and
 * three callbacks, so view events come back into this class through them.
 */
package com.raldevio.android.app.features.loyalty

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import ci.h_2
import ci.a_2

import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.UserStatus

import usecase.ObserveUserStatusUseCase

import fh.b_2

import fi.e_2

import loyalty.ui.LoyaltyUserMapper as LoyaltyUserDataUiModelMapper

import java.time.ZoneId

import app.resources3.ResourceProvider

import ad.NumberFormatter

import app.session.UserDataManager

import la.EndOfYearNotificationDates

import app.ui.base.BaseViewModel

import common.ActionSubject

import pa.EndOfYearNotificationData
import pa.LevelSummaryMapper
import pa.LoyaltyUserData

import app.tracking2.Tracker

import app.time.DateTimeService

import unnamed.Repositories.LoyaltyProgramRepository

import we.TrackerEvent

import app.prefs2.AppPreferences

/**
 * observeUserStatusUseCase, loyaltyProgramRepository and savedStateHandle are only used while
 * constructing and are not kept as fields.
 */
class LoyaltyEndOfYearNotificationViewModel(
    observeUserStatusUseCase: ObserveUserStatusUseCase,
    loyaltyProgramRepository: LoyaltyProgramRepository,
    private val loyaltyUserDataMapper: LoyaltyUserDataUiModelMapper,
    private val dateTimeService: DateTimeService,
    private val appPreferences: AppPreferences,
    private val userDataManager: UserDataManager,
    private val resourcesInterface: ResourceProvider,
    private val numberFormatter: NumberFormatter,
    private val tracker: Tracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Stored in the saved-state handle under the key view_state; emitViewState writes into it and
     * the view state holder is given the same instance.
     */
    private val viewStateLiveData: MutableLiveData<EndOfYearNotificationViewStateHolder.ViewState> =
        savedStateHandle.f("view_state")

    private val actionSubject =
        ActionSubject<EndOfYearNotificationViewStateHolder.Action>()

    /**
     * Starts false, is set to true in onEndOfYearNotificationDismissed and is set back to false by
     * the lambda when the user is logged out, and it is the third input of that lambda.
     */
    private val dismissedSubject = b_2.R(false)

    private val viewStateHolder: EndOfYearNotificationViewStateHolder =
        EndOfYearNotificationViewStateHolder(
            viewStateLiveData = viewStateLiveData,
            actionSubject = actionSubject,
            onViewCreatedBlock = ::onViewCreated,
            onBookYourNextTripClickedBlock = ::onBookYourNextTripClicked,
            onEndOfYearNotificationDismissed = ::onEndOfYearNotificationDismissed,
        )

    init {
        // Only observe while the notification period is running
        // and the notification has not been dismissed yet
        if (!dateTimeService.today().isAfter(EndOfYearNotificationDates.lastDisplayDate()) &&
            !appPreferences.isLoyaltyEndOfYearNotificationDismissed()
        ) {
            // The lambda takes a UserStatus, the level list and the dismissed flag and always
            // returns a ViewState: Ready when buildNotificationData yields data, Hidden otherwise;
            // its result is handed to emitViewState.
            val disposable = h_2.j(
                observeUserStatusUseCase.execute(
                    ObserveUserStatusUseCase.ObserveUserStatusParams(
                        sync = false,
                    ),
                ),
                loyaltyProgramRepository.observeLoyaltyProgramLevels(),
                dismissedSubject.O(a_2.LATEST),
            ) { userStatus: UserStatus,
                levels: List<LoyaltyProgramLevel>,
                isDismissed: Boolean,
                ->

                if (userStatus is UserStatus.LoggedOut) {
                    // Only the in-memory flag is reset here; the preference written in
                    // onEndOfYearNotificationDismissed keeps its value.
                    if (isDismissed) {
                        dismissedSubject.a(false)
                    }
                }

                // Anyone not LoggedIn, or with no tier level, gets -1.
                val currentUserLevel = (userStatus as? UserStatus.LoggedIn)
                    ?.user
                    ?.loyaltyProfile
                    ?.tierStatus
                    ?.level
                    ?: -1

                // Null for any status other than LoggedIn, which makes buildNotificationData
                // return null and the state Hidden.
                val loyaltyUserData = (userStatus as? UserStatus.LoggedIn)
                    ?.let { loggedIn ->
                        loyaltyUserDataMapper.map(loggedIn.user)
                    }

                // Orders levels ascending by their level number, so levels 3, 1, 2 become 1, 2, 3.
                val loyaltyProgramLevels = levels
                    .sortedWith { lhs, rhs -> lhs.level compareTo rhs.level }

                buildNotificationData(
                    appPreferences = appPreferences,
                    dateTimeService = dateTimeService,
                    userDataManager = userDataManager,
                    userData = loyaltyUserData,
                    loyaltyProgramLevels = loyaltyProgramLevels,
                    currentUserLevel = currentUserLevel,
                )
                    ?.let { notificationData ->
                        EndOfYearNotificationViewStateHolder.ViewState.Ready(notificationData)
                    }
                    ?: EndOfYearNotificationViewStateHolder.ViewState.Hidden
            }.X(
                e_2(
                    ::emitViewState,
                ),
            )

            // Registered with the base view model's addDisposable, and only when the init
            // condition holds.
            addDisposable(disposable)
        }
    }

    /**
     * Returns null, which means Hidden, at the first failing check in this order: no user data, no
     * level matching currentUserLevel, dismissed preference set, today past the last display date,
     * account younger than one day. For example, a logged-in user at level 2 with levels 1, 2 and
     * 3 gets level 2 as the current summary and level 3 as the next one.
     */
    private fun buildNotificationData(
        appPreferences: AppPreferences,
        dateTimeService: DateTimeService,
        userDataManager: UserDataManager,
        userData: LoyaltyUserData?,
        loyaltyProgramLevels: List<LoyaltyProgramLevel>,
        currentUserLevel: Int,
    ): EndOfYearNotificationData? {
        // User data is null, so don't show the notification
        if (userData == null) {
            return null
        }

        // A level of -1 matches no entry in the usual case, so the result is null.
        val currentLevel = loyaltyProgramLevels
            .find { level -> level.level == currentUserLevel }
            ?: return null

        // Notification was already dismissed, so don't show it again
        if (appPreferences.isLoyaltyEndOfYearNotificationDismissed()) {
            return null
        }

        // If the current date is after the last display date, don't show the notification at all
        val currentInstant = dateTimeService.today()
        // isAfter is strict, so on the last display date itself the notification is still built.
        if (currentInstant.isAfter(EndOfYearNotificationDates.lastDisplayDate())) {
            return null
        }

        // Account was just created (within the last day)
        val accountCreationDate = userDataManager
            .getAccountCreationInstant()
            ?.atZone(ZoneId.systemDefault())
            ?.toLocalDate()
            ?: EndOfYearNotificationDates.defaultAccountCreationDate()
        // Account created on day D: today equal to D is before D plus one day and hides it, while
        // D plus one day shows it. Without a stored creation instant, the default date from
        // EndOfYearNotificationDates is used.
        if (currentInstant.isBefore(accountCreationDate.plusDays(1))) {
            return null
        }

        // first cannot fail here because the same predicate already matched in the find above on
        // the same list. The next level is currentUserLevel plus one; for the highest level no
        // entry matches and nextLevelSummary is null.
        return loyaltyProgramLevels
            .first { level -> level.level == currentUserLevel }
            .let { level ->
                EndOfYearNotificationData(
                    currentLevelSummary = LevelSummaryMapper.map(
                        loyaltyProgramLevel = level,
                        isViewed = true,
                        currentLevel = currentUserLevel,
                        resourcesInterface = resourcesInterface,
                        numberFormatter = numberFormatter,
                    ),
                    currentYearTierMilestoneUiModel = userData.currentYearTierMilestoneUiModel,
                    nextLevelSummary = loyaltyProgramLevels
                        .find { nextLevel -> nextLevel.level == currentUserLevel + 1 }
                        ?.let { nextLevel ->
                            LevelSummaryMapper.map(
                                loyaltyProgramLevel = nextLevel,
                                isViewed = true,
                                currentLevel = currentUserLevel + 1,
                                resourcesInterface = resourcesInterface,
                                numberFormatter = numberFormatter,
                            )
                        },
                )
            }
    }

    private fun onViewCreated() {
        tracker.track(TrackerEvent)
    }

    private fun onBookYourNextTripClicked() {
        // Forwards the booking click as an action for the view to handle.
        actionSubject.n(EndOfYearNotificationViewStateHolder.Action.BookYourNextTrip)
    }

    /**
     * Persist that the view as been dismissed by the user
     */
    private fun onEndOfYearNotificationDismissed() {
        // The preference is written before the flag, so any later call to buildNotificationData
        // reads true and returns null.
        appPreferences.setLoyaltyEndOfYearNotificationDismissed(true)
        dismissedSubject.a(true)
    }

    private fun emitViewState(viewState: EndOfYearNotificationViewStateHolder.ViewState) {
        viewStateLiveData.n(viewState)
    }

    /**
     * Get instance of view state holder.
     */
    fun getViewStateHolder(): EndOfYearNotificationViewStateHolder {
        return viewStateHolder
    }
}
