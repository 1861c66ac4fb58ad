/*
 * Exposes the SDK colours in effect and a composable that applies the light or dark palette from
 * SdkColorsProvider through SdkTheme2. SdkTheme.colors is read from colorsState at each access
 * rather than cached.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.SdkColors
import app.theme.SdkColorsProvider
import app.theme2.SdkTheme2

/** The payments SDK theme values in effect where a composable runs (set by SdkTheme2). */
object SdkTheme {
    val colors: SdkColors
        @Composable
        @ReadOnlyComposable
        get() = SdkColorsProvider.colorsState.current
}

/** Applies the payments SDK theme, in the dark palette when darkMode is set, to content. */
@Composable
fun SdkTheme(darkMode: Boolean = false, content: @Composable () -> Unit) = SdkTheme2(
    isDarkTheme = darkMode,
    colors = if (darkMode) SdkColorsProvider.darkColors else SdkColorsProvider.lightColors,
    content = content,
)
