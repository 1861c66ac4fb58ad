/*
 * Creates the lazy reminders state LiveData from the SavedStateHandle key STATE_REMINDERS,
 * restoring any saved state and otherwise starting at RemindersInitial.
 */
package com.raldevio.android.app.features.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import reminderstate.RemindersInitial
import reminderstate.RemindersState

internal class RemindersStateFactory(private val savedStateHandle: SavedStateHandle) :
    Function0<MutableLiveData<RemindersState>> {
    override fun invoke(): MutableLiveData<RemindersState> {
        return savedStateHandle.getLiveData(STATE_REMINDERS, RemindersInitial)
    }

    private companion object {
        private const val STATE_REMINDERS = "STATE_REMINDERS"
    }
}
