/*
 * Accepts a first name of two or more characters, a null value going through orZero first, and
 * otherwise reports a fixed string resource.
 */
package app.cardform

import resources.R
import android.content.Context
import app.util.orZero

internal object FirstNameValidator : FieldValidator {
    override fun isValid(value: String?): Boolean {
        return value?.length.orZero() >= 2
    }

    override fun errorMessage(context: Context, isMerchantError: Boolean): String =
        context.getString(R.string.first_name_error)
}
