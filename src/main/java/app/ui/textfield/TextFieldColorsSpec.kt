/*
 * Holds what a text field's colours come from; the factories keep the error and valid states from
 * both being set.
 */
package app.ui.textfield

/**
 * The state a text field takes its colours from: error (with its message), valid, or plain ([Default]).
 * The field draws the error, focused and border colours of the SDK theme from it.
 */
data class TextFieldColorsSpec(
    val isError: Boolean = false,
    val isValid: Boolean = false,
    val message: String? = null,
) {
    companion object {
        val Default = TextFieldColorsSpec()

        /**
         * An error clears isValid, and the message prefers validationMessage, so create(true,
         * true, null, "Required") gives an error that is not valid, with the message "Required".
         */
        fun create(isError: Boolean, isValid: Boolean = false, validationMessage: String? = null, errorMessage: String? = null) =
            TextFieldColorsSpec(isError, isValid && !isError, if (isError) validationMessage ?: errorMessage else null)

        /**
         * The result is never valid; helperText shows unless an error has its own errorMessage.
         */
        fun colors(isError: Boolean, helperText: String? = null, errorMessage: String? = null) =
            TextFieldColorsSpec(isError, false, if (isError) errorMessage ?: helperText else helperText)
    }
}
