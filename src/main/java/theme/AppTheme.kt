/*
 * Builds the app's MaterialTheme from ThemeColors, ThemeTypography and ThemeSpacing, and exposes
 * the resulting scheme under app-specific colour names. The AppTheme composable sets the scheme,
 * and AppTheme.colors reads it back at the call site as an AppColors. Colours therefore match the
 * theme only when read inside it.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private fun color(value: Long) = Color(value.toULong())

/** The app's Material theme: its palette (ThemeColors), typography and shapes around [content]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val c = ThemeColors.INSTANCE
    // Only primary, onPrimary and secondaryContainer come from ThemeColors; every other role keeps
    // lightColorScheme's default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = color(c.color1), onPrimary = color(c.color2), secondaryContainer = color(c.color3)),
        typography = ThemeTypography.getTypography(),
        shapes = ThemeSpacing.getSpacing(),
        content = content,
    )
}

/** Named colours read from the current theme. */
object AppTheme {
    val colors: AppColors
        /**
         * A new AppColors is built from the current scheme on every read.
         */
        @Composable get() = AppColors(MaterialTheme.colorScheme)
}

class AppColors(s: ColorScheme) {
    val primary = s.primary
    val onPrimary = s.onPrimary
    val surface = s.surface
    val onSurface = s.onSurface
    val background = s.background
    val onBackground = s.onBackground
    val outline = s.outline
    /**
     * border is the same role as outline, so changing outline in the scheme changes both.
     */
    val border = s.outline
    val borderLight = s.outlineVariant
    val primaryText = s.onSurface
    val secondaryText = s.onSurfaceVariant
    /**
     * placeholder, neutral and shimmerPlaceholder all share surfaceVariant, so one scheme change
     * moves all three.
     */
    val placeholder = s.surfaceVariant
    val neutral = s.surfaceVariant
    val highlight = s.primaryContainer
    val shimmerPlaceholder = s.surfaceVariant
    val shimmerOverlay = s.surface.copy(alpha = 0.5f)
    val secondaryButtonContainer = s.secondaryContainer
    val secondaryButtonContent = s.onSecondaryContainer
}

/** The round frame of the onboarding illustrations' centre icon, matching the pill ends beside it. */
val androidx.compose.material3.Shapes.illustrationShape: androidx.compose.ui.graphics.Shape
    get() = androidx.compose.foundation.shape.CircleShape

/** The round clip of a clickable icon, so its ripple is a circle as on icon buttons. */
val androidx.compose.material3.Shapes.iconShape: androidx.compose.ui.graphics.Shape
    get() = androidx.compose.foundation.shape.CircleShape
