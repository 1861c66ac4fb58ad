/*
 * Callback that stores each received string into the addressLine state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class TextInputLambda(
    private val addressLine: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        addressLine.value = it
    }
}
