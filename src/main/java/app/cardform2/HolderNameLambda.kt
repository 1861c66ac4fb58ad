/*
 * Callback that writes the given holder name, possibly null, into the addressLine state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class HolderNameLambda(
    private val addressLine: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(holderName: String?) {
        addressLine.value = holderName
    }
}
