/*
 * Checks a document number with the country-specific validator that getValidator returns for
 * countryCode, else with a full match of pattern; with neither available any value passes.
 */
package app.cardform

import resources.R
import android.content.Context
import app.ui.utils.getValidator

 class DocumentNumberValidator(
    val pattern: String?,
    val countryCode: String?
) : FieldValidator {

    override fun errorMessage(context: Context, isMerchantError: Boolean): String {
        return context.getString(R.string.document_number_error)
    }

    override fun isValid(value: String?): Boolean {
        // Path 1: country-specific validator
        if (!countryCode.isNullOrBlank() && countryCode.getValidator() != null) {
            // Only digits and ASCII letters reach the country check, so "12.345-6" is checked as
            // "123456".
            val strippedValue = value?.replace(Regex("[^\\da-zA-Z]"), "") ?: ""
            val localValidator = countryCode.getValidator()
            return localValidator?.invoke(strippedValue) ?: true
        }

        // Path 2: regex pattern
        if (!pattern.isNullOrBlank()) {
            return Regex(pattern).matches(value?.trim() ?: "")
        }

        return true
    }
}
