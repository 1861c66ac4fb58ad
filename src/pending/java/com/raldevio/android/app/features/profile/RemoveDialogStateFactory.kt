/*
 * Creates the lazy remove-dialog LiveData from the SavedStateHandle key
 * STATE_REMOVE_REMINDER_DIALOG. It starts at ReminderAction.None and brings back a saved
 * ClearReminders or RemoveReminder action, so a pending confirmation is kept.
 */
package com.raldevio.android.app.features.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.raldevio.android.app.features.profile.MyRemindersViewModel.ReminderAction

internal class RemoveDialogStateFactory(private val savedStateHandle: SavedStateHandle) :
    Function0<MutableLiveData<ReminderAction>> {
    override fun invoke(): MutableLiveData<ReminderAction> {
        return savedStateHandle.getLiveData(
            STATE_REMOVE_REMINDER_DIALOG,
            ReminderAction.None
        )
    }

    private companion object {
        private const val STATE_REMOVE_REMINDER_DIALOG = "STATE_REMOVE_REMINDER_DIALOG"
    }
}
