/*
 * Callback that stores the given expiry text, null included, into the postalCode state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class ExpiryDateLambda(
    private val postalCode: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(expiryDate: String?) {
        postalCode.value = expiryDate
    }
}
