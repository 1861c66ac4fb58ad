/*
 * The getter reads a composition local. It can only be called from composable code, and it returns
 * whatever the nearest SdkColorsProvider set.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The SDK colours of the current composition (SdkColorsProvider's local; light colours unless a provider sets others). */
object SdkColorDefaults {
    const val DEFAULT_INDEX = 0

    val colors: SdkColors
        @Composable @ReadOnlyComposable get() = SdkColorsProvider.colorsState.current
}
