/*
 * Accepts a cardholder name of at least two characters and supplies its error text.
 */
package app.cardform

import android.content.Context
import app.resources2.R
import app.util.orDefault

object CardholderNameValidator : FieldValidator {
    override fun isValid(value: String?): Boolean = value?.length.orDefault() >= 2

    override fun errorMessage(context: Context, changed: Boolean): String =
        context.getString(R.string.cardholder_name_error)
}
