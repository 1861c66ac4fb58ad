/*
 * Callback that puts the given text into expiryDate and the isValid result into autoFill on every
 * call.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class ValidityLambda(
    private val expiryDate: MutableState<String?>,
    private val autoFill: MutableState<Boolean>,
) : (String?, Boolean) -> Unit {
    override fun invoke(validityText: String?, isValid: Boolean) {
        expiryDate.value = validityText
        autoFill.value = isValid
    }
}
