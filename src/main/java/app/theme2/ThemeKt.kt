/*
 * Supplies an SdkColors palette through SdkColorsProvider.colorsState and wraps content in
 * MaterialTheme. isNightMode checks bits of the configuration's uiMode.
 */
package app.theme2

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.SdkColors
import app.theme.SdkColorsProvider
import androidx.compose.foundation.isSystemInDarkTheme

@Composable
fun SdkTheme2(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    isHighContrast: Boolean = false,
    colors: SdkColors =
        if (isDarkTheme) {
            SdkColorsProvider.darkColors
        } else {
            SdkColorsProvider.lightColors
        },
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(SdkColorsProvider.colorsState provides colors) {
        MaterialTheme(
            typography = MaterialTheme.typography,
            shapes = MaterialTheme.shapes,
            content = content
        )
    }
}

fun Context.isNightMode(): Boolean {
    // Only the masked bits count, for example uiMode 33 gives 33 and 48 = 32, so true.
    return (resources.configuration.uiMode and 48) == 32
}
