/*
 * Validates a phone number by prepending an optional prefix and matching a configurable regex.
 */
package app.cardform

import android.content.Context
import app.resources2.StringIds

class PhoneNumberValidator(
    private val pattern: String?,
    private val prefix: String?
) : FieldValidator {
    override fun errorMessage(context: Context, isAmex: Boolean): String {
        return context.getString(StringIds.phone_number_error)
    }

    override fun isValid(input: String?): Boolean {
        // No pattern means any input passes.
        if (pattern.isNullOrBlank()) return true
        val regex = Regex(pattern)
        // Prefix "+1" and input " 555 " yield "+1555" for the regex.
        val fullValue = (prefix ?: "") + input?.trim().orEmpty()
        return regex.matches(fullValue)
    }
}
