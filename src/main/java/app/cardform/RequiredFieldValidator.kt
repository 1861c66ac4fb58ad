/*
 * Accepts any non-empty input, including whitespace only, and rejects null or empty with a fixed
 * error string.
 */
package app.cardform

import android.content.Context
import app.resources2.StringIds

object RequiredFieldValidator : FieldValidator {
    override fun errorMessage(context: Context, isAmex: Boolean): String {
        return context.getString(StringIds.field_required)
    }

    override fun isValid(input: String?): Boolean {
        return !input.isNullOrEmpty()
    }
}
