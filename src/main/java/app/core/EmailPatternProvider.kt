/*
 * Hands out Android's built-in email address regex for validation.
 */
package app.core

import android.util.Patterns
import java.util.regex.Pattern

object EmailPatternProvider {
    fun getEmailPattern(): Pattern = Patterns.EMAIL_ADDRESS
}
