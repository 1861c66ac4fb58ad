/*
 * Validates a security code by regex and picks its error text from hasCvvRule and isAmex.
 */
package app.cardform

import android.content.Context
import app.resources2.StringIds

class CvvValidator(
    private val regex: String = "^[0-9]{4}|^[0-9]{3}$",
    private val hasCvvRule: Boolean = false
) : FieldValidator {
    override fun errorMessage(context: Context, isAmex: Boolean): String {
        return if (!hasCvvRule) {
            context.getString(StringIds.card_error_cvv)
        } else if (!isAmex) {
            context.getString(StringIds.cvv_error)
        } else {
            context.getString(StringIds.amex_cvv_error)
        }
    }

    override fun isValid(input: String?): Boolean {
        // matches needs the whole trimmed text to fit: by default "123" passes, "12345" and null
        // fail.
        return Regex(regex).matches(input?.trim().orEmpty())
    }
}
