/*
 * Callback that stores each entered string into the phoneNumber state, replacing its previous
 * value.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class CardNumberLambda(
    private val phoneNumber: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(currentCardNumber: String) {
        phoneNumber.value = currentCardNumber
    }
}
