package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.SdkColors
import app.theme.SdkColorsProvider

/** The payments SDK theme values in effect where a composable runs (set by SdkTheme2). */
object SdkTheme {
    val colors: SdkColors
        @Composable
        @ReadOnlyComposable
        get() = SdkColorsProvider.colorsState.current
}
