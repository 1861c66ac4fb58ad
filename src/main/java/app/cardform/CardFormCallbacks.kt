/*
 * Keeps the submit state in a MutableStateFlow that starts at Idle and is exposed read-only. This
 * class itself only ever resets it to Idle.
 */
package app.cardform

import cardform.FormSubmitState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Links a screen that has its own submit button to the card form it shows: the form watches
 * submitState and sets it back to Idle once it has acted on a submit.
 */
class CardFormCallbacks {
    private val mutableSubmitState = MutableStateFlow<FormSubmitState>(FormSubmitState.Idle)
    val submitState: StateFlow<FormSubmitState> = mutableSubmitState.asStateFlow()

    /**
     * Setting Idle while it is already Idle emits nothing new, because StateFlow skips equal
     * values.
     */
    fun onFormActionHandled() {
        mutableSubmitState.value = FormSubmitState.Idle
    }
}
