/*
 * A flat set of Dp tokens in which several names share one value, so changing one token leaves its
 * equal-valued aliases untouched.
 */
package dimens

import androidx.compose.ui.unit.dp

/** Spacing, size and corner tokens of the payments SDK's composables. */
object Dimens {
    val spacingTiny = 2.dp
    val paddingXSmall = 4.dp
    val small = 4.dp
    val cornerExtraSmall = 4.dp
    /**
     * These nine tokens are all 8 dp but independent of each other; editing one does not move the
     * rest.
     */
    val spacingSmall = 8.dp
    val spacing = 8.dp
    val paddingSmall = 8.dp
    val cornerSmall = 8.dp
    val iconTextSpacing = 8.dp
    val bannerSpacing = 8.dp
    val textBottomPadding = 8.dp
    val titleBottomSpacing = 8.dp
    val labelEndPadding = 8.dp
    val spacingMedium = 12.dp
    val paddingMedium = 12.dp
    val cornerRadius = 12.dp
    val cornerRadiusMedium = 12.dp
    val bannerPadding = 12.dp
    val spacingLarge = 16.dp
    val medium = 16.dp
    val defaultPadding = 16.dp
    val horizontalPadding = 16.dp
    /**
     * This is 12 dp, although it sits among the 16 dp tokens.
     */
    val verticalPadding = 12.dp
    val subtitleLineHeight = 16.dp
    val radioSize = 20.dp
    val radioPlaceholderSize = 20.dp
    val titleLineHeight = 20.dp
    val iconSize = 24.dp
    val cardLogoHeight = 24.dp
    val large = 24.dp
    val cardLogoWidth = 36.dp
    val iconButtonSize = 40.dp
    val borderWidth = 1.dp
    val dividerThickness = 1.dp
    /**
     * A plain Float rather than a Dp, so it carries no unit.
     */
    val buttonCornerRadius = 8f
}
