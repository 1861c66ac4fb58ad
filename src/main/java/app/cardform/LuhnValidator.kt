/*
 * Applies the Luhn checksum to a card number after removing spaces; null input is invalid.
 */
package app.cardform

import android.content.Context
import app.resources2.R

object LuhnValidator : FieldValidator {
    private fun luhnCheck(cardNumber: String): Boolean {
        var sum = 0
        var alternate = false
        for (i in cardNumber.length - 1 downTo 0) {
            var n = cardNumber[i] - '0'
            if (alternate) {
                n *= 2
                if (n > 9) {
                    // A doubled digit is at most 18, so (n % 10) + 1 equals its digit sum; for
                    // example, 14 becomes 5.
                    n = (n % 10) + 1
                }
            }
            sum += n
            alternate = !alternate
        }
        return (sum % 10 == 0)
    }

    override fun isValid(value: String?): Boolean {
        return if (value != null) luhnCheck(value.replace(" ", "")) else false
    }

    override fun errorMessage(context: Context, changed: Boolean): String =
        context.getString(R.string.card_error_number)
}
