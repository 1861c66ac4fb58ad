/*
 * Keeps the SDK screens' sizes as Compose Dp values on one 4 dp step scale, such as spacing of 4,
 * 8, 12 and 16 dp.
 */
package app.dimens

import androidx.compose.ui.unit.dp

/** Spacing, corner and size values of the payments SDK screens. */
object SdkDimensions {
    val spacingSmall = 4.dp
    val spacing = 8.dp
    val spacingMedium = 12.dp
    val spacingLarge = 16.dp
    val radiusSmall = 4.dp
    val radiusLarge = 8.dp
    val cornerRadius = 8.dp
    val strokeWidth = 1.dp
    val dividerThickness = 1.dp
    val divider = 16.dp
    val indicatorSize = 8.dp
    val iconSize = 24.dp
    val iconContainerSize = 40.dp
}
