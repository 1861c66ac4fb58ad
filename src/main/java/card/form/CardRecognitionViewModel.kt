/*
 * Holds the current card-recognition outcome in a StateFlow that starts Idle; callers set success
 * or failure, and reset returns it to Idle.
 */
package card.form

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CardRecognitionViewModel: ViewModel() {

    private val _state: MutableStateFlow<CardRecognitionState> = MutableStateFlow(
        CardRecognitionState.Idle
    )

    /**
     * Exposed as read-only, so only the three methods below change the value.
     */
    val state: StateFlow<CardRecognitionState> = _state

    fun submitCard(number: String, month: String, year: String) {
        // StateFlow skips equal values, so submitting identical data twice emits only once.
        _state.value = CardRecognitionState.RecognitionSuccessful(number, month, year)
    }

    fun reset() {
        _state.value = CardRecognitionState.Idle
    }

    fun setUnrecognized() {
        _state.value = CardRecognitionState.Unrecognized
    }
}
