/*
 * Gives Java callers plain static methods on class ComposeJvm for Compose APIs that Java cannot
 * reach directly. Color, Dp and TextUnit are Kotlin value classes, so Kotlin mangles the names of
 * functions and getters that use them; each function here fixes its JVM name with JvmName. Sizes
 * come in as Float and are turned into Dp inside, so the Java side never builds a Dp. The
 * composable wrappers only forward to their material3 counterparts, with the same defaults.
 */
@file:JvmName("ComposeJvm")

package app.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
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
@JvmName("box") fun box(color: Color): Any = color // a boxed Color, for generic holders (Pair<Float, Color>)
/**
 * Returns a new SwitchColors that keeps every colour of c except the three unchecked ones.
 */
@JvmName("copy") fun copy(c: SwitchColors, uncheckedThumbColor: Color, uncheckedTrackColor: Color, uncheckedBorderColor: Color): SwitchColors =
    c.copy(uncheckedThumbColor = uncheckedThumbColor, uncheckedTrackColor = uncheckedTrackColor, uncheckedBorderColor = uncheckedBorderColor)
/**
 * 8f gives an 8.dp radius on all four corners.
 */
@JvmName("RoundedCornerShape") fun RoundedCornerShape(sizeDp: Float): RoundedCornerShape = RoundedCornerShape(sizeDp.dp)
/**
 * Only these four properties are set; every other TextStyle property keeps its default.
 */
@JvmName("TextStyle") fun TextStyle(fontSize: TextUnit, fontWeight: FontWeight?, fontFamily: FontFamily?, lineHeight: TextUnit): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, lineHeight = lineHeight)

// Library composables under mangled names: same parameter lists (and defaults), so the Java calls keep their arguments.
@JvmName("size") fun size(modifier: Modifier, sizeDp: Float): Modifier = modifier.size(sizeDp.dp)

/**
 * The default tint is read from LocalContentColor where Icon is called, as in material3.
 */
@Composable @JvmName("Icon")
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

/**
 * Arguments are forwarded by position, so this list must stay in material3.Text's parameter order;
 * swapping two parameters of the same type would still compile.
 */
@Composable @JvmName("Text")
fun Text(
    text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, autoSize: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null, letterSpacing: TextUnit = TextUnit.Unspecified, textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null, lineHeight: TextUnit = TextUnit.Unspecified, overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null, style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
)
