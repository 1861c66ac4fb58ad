/*
 * Accepts last names of two or more characters, with one fixed error string.
 */
package app.cardform

import android.content.Context
import app.resources2.StringIds
import app.util.orDefault

object LastNameValidator : FieldValidator {
    override fun errorMessage(context: Context, isAmex: Boolean): String {
        return context.getString(StringIds.last_name_error)
    }

    override fun isValid(input: String?): Boolean {
        // Length is untrimmed, so " a" passes.
        return (input?.length.orDefault()) >= 2
    }
}
