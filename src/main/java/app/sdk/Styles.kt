/*
 * Optional button styles and font family, both defaulting to null.
 */
package app.sdk

import androidx.compose.ui.text.font.FontFamily

data class Styles(
    val buttonStyles: ButtonStyles? = null,
    val fontFamily: FontFamily? = null,
)
