/*
 * Wrapper composables over Material3 Text that each start from one AppTypography style. Each one
 * copies the caller's color, weight, alignment, decoration and indent into that style. Size, font
 * style, family, overflow and line limit go to Text as direct arguments. Every wrapper defaults to
 * the neutralB colour from SdkColorDefaults, normal weight and no line limit. They differ only in
 * the base style and in which of these values they copy into it.
 */
package designsystem.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.SdkColorDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import typography.AppTypography

/**
 * Draws plain text on AppTypography.bodyStyle. The default maxLines of Int.MAX_VALUE sets no line
 * limit, so the Clip overflow only takes effect once a caller sets maxLines or the layout bounds
 * the text.
 */
@Composable
fun BodyText(
	text: String,
	modifier: Modifier = Modifier,
	color: Color = SdkColorDefaults.colors.neutralB,
	fontWeight: FontWeight = FontWeight.Normal,
	textAlign: TextAlign = TextAlign.Unspecified,
	fontFamily: FontFamily? = null,
	textDecoration: TextDecoration? = null,
	textIndent: TextIndent? = null,
	maxLines: Int = Int.MAX_VALUE,
	overflow: TextOverflow = TextOverflow.Clip,
	fontSize: TextUnit? = null,
	fontStyle: FontStyle? = null,
) {
	// A null fontSize becomes TextUnit.Unspecified, which Text treats as keeping the style's size.
	// Passing 18.sp overrides the body size, and passing nothing keeps it. A null fontStyle
	// likewise leaves the style's value in place.
	Text(
		text = text,
		modifier = modifier,
		style = AppTypography.bodyStyle.copy(
			color = color,
			fontWeight = fontWeight,
			fontFamily = fontFamily,
			textDecoration = textDecoration,
			textAlign = textAlign,
			textIndent = textIndent,
		),
		fontSize = fontSize ?: TextUnit.Unspecified,
		fontStyle = fontStyle,
		fontFamily = fontFamily,
		overflow = overflow,
		maxLines = maxLines
	)
}

/**
 * This matches BodyText except that it starts from AppTypography.smallStyle.
 */
@Composable
fun AppTextSmall(
	text: String,
	modifier: Modifier = Modifier,
	color: Color = SdkColorDefaults.colors.neutralB,
	fontWeight: FontWeight = FontWeight.Normal,
	textAlign: TextAlign = TextAlign.Unspecified,
	fontFamily: FontFamily? = null,
	textDecoration: TextDecoration? = null,
	textIndent: TextIndent? = null,
	maxLines: Int = Int.MAX_VALUE,
	overflow: TextOverflow = TextOverflow.Clip,
	fontSize: TextUnit? = null,
	fontStyle: FontStyle? = null,
) {
	// With all defaults, size and font style come entirely from smallStyle, because the null
	// fontSize becomes Unspecified and the null fontStyle adds nothing over the style.
	Text(
		text = text,
		modifier = modifier,
		style = AppTypography.smallStyle.copy(
			color = color,
			fontWeight = fontWeight,
			fontFamily = fontFamily,
			textDecoration = textDecoration,
			textAlign = textAlign,
			textIndent = textIndent,
		),
		fontSize = fontSize ?: TextUnit.Unspecified,
		fontStyle = fontStyle,
		fontFamily = fontFamily,
		overflow = overflow,
		maxLines = maxLines
	)
}

/**
 * Unlike BodyText and AppTextSmall, fontFamily is not written into the style copy here. It
 * reaches Text only as the direct argument.
 */
@Composable
fun AppTextSubtitle(
	text: String,
	modifier: Modifier = Modifier,
	color: Color = SdkColorDefaults.colors.neutralB,
	fontWeight: FontWeight = FontWeight.Normal,
	textAlign: TextAlign = TextAlign.Unspecified,
	textDecoration: TextDecoration? = null,
	textIndent: TextIndent? = null,
	maxLines: Int = Int.MAX_VALUE,
	overflow: TextOverflow = TextOverflow.Clip,
	fontFamily: FontFamily? = null,
	fontSize: TextUnit? = null,
	fontStyle: FontStyle? = null,
) {
	// Passing fontFamily = null leaves subtitleStyle's own family in place, because Text applies a
	// family over the style only when it is non-null.
	Text(
		text = text,
		modifier = modifier,
		style = AppTypography.subtitleStyle.copy(
			color = color,
			fontWeight = fontWeight,
			textDecoration = textDecoration,
			textAlign = textAlign,
			textIndent = textIndent,
		),
		fontSize = fontSize ?: TextUnit.Unspecified,
		fontStyle = fontStyle,
		fontFamily = fontFamily,
		overflow = overflow,
		maxLines = maxLines
	)
}

/**
 * Takes an AnnotatedString and has no fontSize or fontStyle parameters. Size and font style
 * therefore come from subtitleStyle, unless spans inside the text set them.
 */
@Composable
fun AppTextSubtitleAnnotated(
	text: AnnotatedString,
	modifier: Modifier = Modifier,
	color: Color = SdkColorDefaults.colors.neutralB,
	fontWeight: FontWeight = FontWeight.Normal,
	textAlign: TextAlign = TextAlign.Unspecified,
	textDecoration: TextDecoration? = null,
	textIndent: TextIndent? = null,
	maxLines: Int = Int.MAX_VALUE,
	overflow: TextOverflow = TextOverflow.Clip,
	fontFamily: FontFamily? = null,
) {
	// The copied style is only the base. Span styles in the AnnotatedString override it within
	// their ranges, so a bold span stays bold even with fontWeight = Normal.
	Text(
		text = text,
		modifier = modifier,
		style = AppTypography.subtitleStyle.copy(
			color = color,
			fontWeight = fontWeight,
			textDecoration = textDecoration,
			textAlign = textAlign,
			textIndent = textIndent,
		),
		fontFamily = fontFamily,
		overflow = overflow,
		maxLines = maxLines
	)
}

/**
 * Here fontSize is non-nullable and defaults to tinyStyle's own size, so there is no Unspecified
 * fallback as in the other wrappers.
 */
@Composable
fun SdkTextTiny(
	text: String,
	modifier: Modifier = Modifier,
	color: Color = SdkColorDefaults.colors.neutralB,
	fontWeight: FontWeight = FontWeight.Normal,
	fontSize: TextUnit = AppTypography.tinyStyle.fontSize,
	textAlign: TextAlign = TextAlign.Unspecified,
	textDecoration: TextDecoration? = null,
	textIndent: TextIndent? = null,
	maxLines: Int = Int.MAX_VALUE,
	overflow: TextOverflow = TextOverflow.Clip,
	fontFamily: FontFamily? = null,
	fontStyle: FontStyle? = null,
) {
	// The same fontSize goes both into the style copy and to Text directly. A caller passing 10.sp
	// therefore gets 10.sp whichever of the two Text applies.
	Text(
		text = text,
		modifier = modifier,
		style = AppTypography.tinyStyle.copy(
			color = color,
			fontWeight = fontWeight,
			fontSize = fontSize,
			textDecoration = textDecoration,
			textAlign = textAlign,
			textIndent = textIndent,
		),
		fontFamily = fontFamily,
		fontSize = fontSize,
		fontStyle = fontStyle,
		overflow = overflow,
		maxLines = maxLines
	)
}
