/*
 * Callback that writes the given message, possibly null, into the cardNumber state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class ErrorMessageLambda(
    private val cardNumber: MutableState<String?>,
) :(String?) -> Unit {
    override fun invoke(message: String?) {
        cardNumber.value = message
    }
}
