/*
 * Holds the state of the reminders screen. On construction it subscribes to all stored reminders,
 * sorts them by date, maps them to UI models and publishes Empty, Loaded or Error through state.
 * The clear and remove flows go through removeDialogState: a click handler sets the pending
 * action, then confirmClearReminders or removeReminder starts the use case and resets the action
 * to None at once, without waiting for the work to finish. A successful clear or removal sends
 * tracking events and sets refreshEvents to true, while a failure is only logged.
 */
package com.raldevio.android.app.features.profile

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BookLaterReminder
import events.ReminderTrackingEvent
import kotlinx.parcelize.Parcelize
import app.logging.Logger
import app.functions.Mapper as LoyaltyUserDataUiModelMapper
import reminderstate.RemindersEmpty
import reminderstate.RemindersError
import reminderstate.RemindersLoaded
import reminderstate.RemindersState
import reminderusecases.ClearBookLaterRemindersUseCase
import reminderusecases.GetAllBookLaterRemindersUseCase
import reminderusecases.RemoveBookLaterRemindersUseCase
import app.tracking2.Tracker
import uimodels.BookLaterReminderUiModel

class MyRemindersViewModel(
    getAllBookLaterRemindersUseCase: GetAllBookLaterRemindersUseCase,
    private val clearBookLaterRemindersUseCase: ClearBookLaterRemindersUseCase,
    private val removeBookLaterRemindersUseCase: RemoveBookLaterRemindersUseCase,
    private val mapper: LoyaltyUserDataUiModelMapper<BookLaterReminder, BookLaterReminderUiModel>,
    private val tracker: Tracker,
    private val logger: Logger,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * The state is kept in the SavedStateHandle through RemindersStateFactory, so it starts at
     * RemindersInitial only when nothing was saved. Because state reads this property during
     * construction, the lazy value is created at that point.
     */
    private val remindersStateLiveData: MutableLiveData<RemindersState> by lazy(
        RemindersStateFactory(savedStateHandle)
    )
    val state: LiveData<RemindersState> = remindersStateLiveData

    private val removeDialogStateLiveData: MutableLiveData<ReminderAction> by lazy(
        RemoveDialogStateFactory(savedStateHandle)
    )
    val removeDialogState: LiveData<ReminderAction> = removeDialogStateLiveData

    /**
     * This is only ever set to true, and observers react to each set as a new refresh request.
     */
    private val refreshTrigger = MutableLiveData<Boolean>()
    val refreshEvents: LiveData<Boolean> = refreshTrigger

    init {
        // Each value delivered replaces the whole state, and the subscription is registered with
        // addDisposable.
        addDisposable(
            getAllBookLaterRemindersUseCase.execute()
                .subscribe(
                    { storedReminders ->
                        val reminders = storedReminders
                            .sortedWith(ReminderDateComparator())
                            .map(mapper::map)

                        // The empty check runs after sorting and mapping, so three stored
                        // reminders give RemindersLoaded with three UI models, oldest date first.
                        if (reminders.isEmpty()) {
                            remindersStateLiveData.value = RemindersEmpty
                        } else {
                            remindersStateLiveData.value = RemindersLoaded(reminders)
                        }
                    },
                    { throwable: Throwable ->
                        logError(logger, TAG, throwable, "Could not fetch reminders")
                        // There is no retry here, so the state stays RemindersError until the use
                        // case delivers again.
                        remindersStateLiveData.value = RemindersError
                    }
                )
        )
    }

    fun confirmClearReminders() {
        // The count comes from the current state. Initial, Empty or Error all give 0, so the clear
        // use case is skipped. Loaded with 4 reminders gives 4 tracking events after the clear
        // succeeds.
        val remindersCount = (state.value as? RemindersLoaded)?.reminders?.size ?: 0
        if (remindersCount != 0) {
            addDisposable(
                clearBookLaterRemindersUseCase.execute()
                    .subscribe(
                        {
                            // One tracking event per cleared reminder
                            repeat(remindersCount) {
                                tracker.track(
                                    ReminderTrackingEvent(source = ReminderTrackingEvent.Source.PROFILE)
                                )
                            }
                            notifyRefresh()
                        },
                        { throwable: Throwable ->
                            logError(logger, TAG, throwable, "Could not clear reminders")
                        }
                    )
            )
        }
        // This runs on every call, even when nothing was cleared, so the dialog always closes.
        resetDialogState()
    }

    fun resetDialogState() {
        removeDialogStateLiveData.value = ReminderAction.None
    }

    /**
     * This only records the pending action. Nothing is cleared until confirmClearReminders is
     * called.
     */
    fun onClearRemindersClicked() {
        removeDialogStateLiveData.value = ReminderAction.ClearReminders
    }

    /**
     * The journey id is kept in the action so that it survives until the user confirms with
     * removeReminder.
     */
    fun onRemoveReminderClicked(journeyId: String) {
        removeDialogStateLiveData.value = ReminderAction.RemoveReminder(journeyId)
    }

    /**
     * The reminder is removed by journey id alone, with reminderDate passed as null.
     */
    fun removeReminder(journeyId: String) {
        addDisposable(
            removeBookLaterRemindersUseCase.execute(
                RemoveBookLaterRemindersUseCase.Params(
                    reminderJourneyId = journeyId,
                    reminderDate = null,
                )
            ).subscribe(
                {
                    // A single removal sends exactly one event, with the same PROFILE source that
                    // clearing uses.
                    tracker.track(
                        ReminderTrackingEvent(source = ReminderTrackingEvent.Source.PROFILE)
                    )
                    notifyRefresh()
                },
                { throwable: Throwable ->
                    logError(logger, TAG, throwable, "Could not delete reminder")
                }
            )
        )
        resetDialogState()
    }

    private fun notifyRefresh() {
        refreshTrigger.value = true
    }

    /**
     * The actions are Parcelable so that RemoveDialogStateFactory can store them in the
     * SavedStateHandle.
     */
    sealed interface ReminderAction : Parcelable {

        @Parcelize
        data object None : ReminderAction

        @Parcelize
        data object ClearReminders : ReminderAction

        @Parcelize
        data class RemoveReminder(val reminderJourneyId: String) : ReminderAction
    }

    private companion object {
        private const val TAG = "MyRemindersViewModel"
    }
}
