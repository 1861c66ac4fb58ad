/*
 * Function object that replaces the shared form state with each form it receives; because its
 * parameter is non-null, it never clears that state.
 */
package stepbystep

import androidx.compose.runtime.MutableState
import app.cardform2.CardForm as CardFormUpdate

internal class StoreFormUpdateCallback(
    private val formUpdateState: MutableState<CardFormUpdate?>,
) : (CardFormUpdate) -> Unit {
    override fun invoke(value: CardFormUpdate) {
        updateFormUpdate(formUpdateState, value)
    }
}
