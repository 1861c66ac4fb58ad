@file:JvmName("ComposeJvm")

package app.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SwitchColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Java can't name the mangled getters of value-class members (getPrimary-0d7_KjU...); Java callers reach them here.
@JvmName("getPrimary") fun getPrimary(s: ColorScheme): Color = s.primary
@JvmName("getPrimaryContainer") fun getPrimaryContainer(s: ColorScheme): Color = s.primaryContainer
@JvmName("getSecondary") fun getSecondary(s: ColorScheme): Color = s.secondary
@JvmName("getSecondaryContainer") fun getSecondaryContainer(s: ColorScheme): Color = s.secondaryContainer
@JvmName("getTertiary") fun getTertiary(s: ColorScheme): Color = s.tertiary
@JvmName("getTertiaryContainer") fun getTertiaryContainer(s: ColorScheme): Color = s.tertiaryContainer
@JvmName("getOnSurface") fun getOnSurface(s: ColorScheme): Color = s.onSurface
@JvmName("getSurfaceVariant") fun getSurfaceVariant(s: ColorScheme): Color = s.surfaceVariant
@JvmName("getError") fun getError(s: ColorScheme): Color = s.error
@JvmName("getOnSurfaceVariant") fun getOnSurfaceVariant(s: ColorScheme): Color = s.onSurfaceVariant
@JvmName("getSurfaceContainerLow") fun getSurfaceContainerLow(s: ColorScheme): Color = s.surfaceContainerLow
@JvmName("copy") fun copy(c: SwitchColors, uncheckedThumbColor: Color, uncheckedTrackColor: Color, uncheckedBorderColor: Color): SwitchColors =
    c.copy(uncheckedThumbColor = uncheckedThumbColor, uncheckedTrackColor = uncheckedTrackColor, uncheckedBorderColor = uncheckedBorderColor)
@JvmName("RoundedCornerShape") fun RoundedCornerShape(sizeDp: Float): RoundedCornerShape = RoundedCornerShape(sizeDp.dp)
@JvmName("TextStyle") fun TextStyle(fontSize: TextUnit, fontWeight: FontWeight?, fontFamily: FontFamily?, lineHeight: TextUnit): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, lineHeight = lineHeight)
