/*
 * isValid must accept null input; errorMessage reads its text from the Context it is given.
 */
package app.cardform

import android.content.Context

/** One check of a form field's text and the message shown when the check fails. */
interface FieldValidator {
    fun isValid(input: String?): Boolean

    /** [isAmex] picks the American Express wording where a validator has one. */
    fun errorMessage(context: Context, isAmex: Boolean): String
}
