package palette

import androidx.compose.ui.graphics.Color

/**
 * ButtonBase's colours. contentColor/disabledContentColor fill the button, textColor/disabledTextColor
 * colour its label, borderColor/disabledBorderColor its outline and iconColor/disabledIconColor its icons.
 */
data class ButtonColors(
    val contentColor: Color,
    val textColor: Color,
    val disabledContentColor: Color,
    val disabledTextColor: Color,
    val borderColor: Color,
    val disabledBorderColor: Color,
    val iconColor: Color,
    val disabledIconColor: Color,
)
