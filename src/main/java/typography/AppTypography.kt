/*
 * Maps the SDK's four text roles to styles of the app's typography, fetched anew from
 * ThemeTypography on every read.
 */
package typography

import androidx.compose.ui.text.TextStyle
import theme.ThemeTypography

/** The SDK text styles, taken from the app's type scale. */
object AppTypography {
    val bodyStyle: TextStyle get() = ThemeTypography.getTypography().bodyMedium
    val smallStyle: TextStyle get() = ThemeTypography.getTypography().bodySmall
    val subtitleStyle: TextStyle get() = ThemeTypography.getTypography().titleMedium
    val tinyStyle: TextStyle get() = ThemeTypography.getTypography().labelSmall
}
