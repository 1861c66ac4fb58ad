/*
 * Turns Android string resources and Spanned text into Compose AnnotatedString values. The
 * composables read Resources through currentResources and cache results with remember, formatting
 * either through formatResourceText (an HTML round trip) or TextFormatter before conversion.
 * spannedToAnnotatedString copies the plain text and maps each known Android span to a SpanStyle
 * over the same index range. The click variants also pick out android.text.Annotation spans whose
 * key is "click" and mark them as string annotations or clickable links carrying the annotation's
 * value.
 */
package design.composables

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.text.HtmlCompat
import app.text.TextFormatter

/**
 * Loads the styled text through getText, so markup kept in the resource reaches the converter as
 * spans, and caches the conversion per id.
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val resources = currentResources()
    val density = LocalDensity.current
    return remember(key1 = id) { resources.getText(id).spannedToAnnotatedString(density) }
}

/**
 * Substitutes formatArgs through formatResourceText before converting, so Spanned arguments keep
 * their styling.
 */
@Composable
fun annotatedStringResourceWithArgs(@StringRes id: Int, vararg formatArgs: Any): AnnotatedString {
    val resources = currentResources()
    val density = LocalDensity.current
    return remember(key1 = id, key2 = formatArgs) {
        resources.formatResourceText(id, *formatArgs).spannedToAnnotatedString(density)
    }
}

/**
 * The template and any Spanned arguments become HTML, String.format fills the placeholders, and
 * fromHtml parses the result back into spans. For example, a template "Hi <b>%1$s</b>" with
 * argument "world" becomes the HTML "Hi <b>world</b>" and then the text "Hi world" with a bold
 * span over "world".
 */
fun Resources.formatResourceText(@StringRes resourceId: Int, vararg args: Any): CharSequence {
    // Arguments that are not Spanned are passed to format unchanged.
    val formattedArgs = args.map { arg: Any -> if (arg is Spanned) arg.toHtmlString() else arg }.toTypedArray()
    // Wrapping in SpannedString gives toHtmlString a Spanned even when getText returns a plain
    // String.
    val stringResourceHTML = SpannedString(getText(resourceId)).toHtmlString()
    val formatted = stringResourceHTML.format(*formattedArgs)
    return HtmlCompat.fromHtml(formatted, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

@Composable
private fun currentResources(): Resources {
    // re-read when configuration changes to make sure latest values are loaded
    LocalConfiguration.current
    return LocalResources.current
}

private fun CharSequence.spannedToAnnotatedString(density: Density): AnnotatedString {
    return if (this is Spanned) {
        // Inside apply, the bare length below is the builder's; it equals the source length only
        // because the text is appended first, which also lets each span's indices apply unchanged.
        AnnotatedString.Builder().apply {
            // append actual text
            append(this@spannedToAnnotatedString.toString())

            // next add styles from spans
            getSpans(0, length, Any::class.java).forEach { span ->
                val spanStart = getSpanStart(span)
                val spanEnd = getSpanEnd(span)
                when (span) {
                    is android.text.style.StyleSpan -> {
                        // Only the four Typeface style constants map to a style; any other value
                        // yields null and no range is added.
                        when (span.style) {
                            Typeface.NORMAL -> SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal)
                            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal)
                            Typeface.ITALIC -> SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic)
                            Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                            else -> null
                        }?.let {
                            addStyle(it, spanStart, spanEnd)
                        }
                    }
                    is android.text.style.TypefaceSpan -> {
                        val fonts = FontFamily
                        // Matches the span's family string against the names of Compose's generic
                        // families, so "monospace" picks FontFamily.Monospace; a null or custom
                        // family falls back to FontFamily.Default.
                        val fontFamily = when (span.family) {
                            fonts.SansSerif.name -> fonts.SansSerif
                            fonts.Serif.name -> fonts.Serif
                            fonts.Monospace.name -> fonts.Monospace
                            fonts.Cursive.name -> fonts.Cursive
                            else -> fonts.Default
                        }
                        addStyle(SpanStyle(fontFamily = fontFamily), spanStart, spanEnd)
                    }
                    is android.text.style.BulletSpan -> {
                        // TODO what to do here? append bullet character manually?
                        //  or pass it to SpanStyle somehow?
                        addStyle(SpanStyle(), spanStart, spanEnd)
                    }
                    is android.text.style.AbsoluteSizeSpan -> {
                        addStyle(
                            SpanStyle(
                                fontSize = if (span.dip) {
                                    with(density) { span.size.dp.toSp() }
                                } else {
                                    with(density) { span.size.toSp() }
                                }
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.RelativeSizeSpan -> {
                        // sizeChange is a multiplier, so 1.5f becomes 1.5em, relative to the
                        // surrounding font size.
                        addStyle(
                            SpanStyle(
                                fontSize = span.sizeChange.em
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.StrikethroughSpan -> {
                        addStyle(
                            SpanStyle(
                                textDecoration = TextDecoration.LineThrough
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.UnderlineSpan -> {
                        addStyle(
                            SpanStyle(
                                textDecoration = TextDecoration.Underline
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.SuperscriptSpan -> {
                        addStyle(
                            SpanStyle(
                                baselineShift = BaselineShift.Superscript
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.SubscriptSpan -> {
                        addStyle(
                            SpanStyle(
                                baselineShift = BaselineShift.Subscript
                            ),
                            spanStart, spanEnd
                        )
                    }
                    is android.text.style.ForegroundColorSpan -> {
                        // foregroundColor is a packed ARGB int, which Color(Int) reads directly.
                        addStyle(
                            SpanStyle(
                                color = Color(span.foregroundColor)
                            ),
                            spanStart, spanEnd
                        )
                    }
                    else -> {
                        // Any other span type still adds a range, with an empty style that changes
                        // nothing visible.
                        addStyle(SpanStyle(), spanStart, spanEnd)
                    }
                }
            }
            // TODO spans not yet handled or skipped:
            //  MaskFilterSpan
            //  LineHeightSpan
            //  LocaleSpan
            //  LeadingMarginSpan
            //  LineBackgroundSpan
            //  ImageSpan
            //  TabStopSpan
            //  BackgroundColorSpan
        }.toAnnotatedString()
    } else {
        // Text without spans keeps only its characters.
        AnnotatedString(toString())
    }
}

/**
 * Only click markup is carried over; other spans are not converted. Each Annotation whose key is
 * "click" is drawn bold in actionTextColor and recorded with addStringAnnotation, using the
 * annotation's value as the tag and "click" as the annotation, so callers look targets up by tag.
 */
fun CharSequence.toAnnotatedStringWithClickAnnotations(actionTextColor: Color): AnnotatedString {
    return if (this is Spanned) {
        AnnotatedString.Builder().apply {
            // append actual text
            append(this@toAnnotatedStringWithClickAnnotations.toString())

            // next add styles from spans
            getSpans(0, length, android.text.Annotation::class.java).forEach { span ->
                val spanStart = getSpanStart(span)
                val spanEnd = getSpanEnd(span)
                if (span.key == "click") {
                    val spanStyle = SpanStyle(
                        color = actionTextColor,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Normal
                    )
                    addStyle(spanStyle, spanStart, spanEnd)
                    addStringAnnotation(tag = span.value, annotation = span.key, start = spanStart, end = spanEnd)
                }
            }
        }.toAnnotatedString()
    } else {
        AnnotatedString(toString())
    }
}

/**
 * Keeps all converted styles and turns each "click" Annotation into a LinkAnnotation.Clickable
 * whose listener passes the annotation's value to onClick.
 */
fun CharSequence.toAnnotatedStringWithLinkClicks(
    actionTextColor: Color, density: Density, onClick: (value: String) -> Unit
): AnnotatedString {
    return if (this is Spanned) {
        AnnotatedString.Builder().apply {
            // Spans are read before append, while the builder is still empty, so the receiver's
            // length is named explicitly instead of the builder's.
            val annotations = getSpans(
                0, this@toAnnotatedStringWithLinkClicks.length, android.text.Annotation::class.java
            )
            // The converted text is identical to the source, so the annotation indices read above
            // still line up.
            append(this@toAnnotatedStringWithLinkClicks.toAnnotatedString(density))

            annotations.forEach { span ->
                val spanStart = getSpanStart(span)
                val spanEnd = getSpanEnd(span)
                if (span.key == "click") {
                    addLink(
                        LinkAnnotation.Clickable(
                            tag = span.value,
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = actionTextColor,
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Normal
                                )
                            ),
                            linkInteractionListener = LinkInteractionListener {
                                // The value is captured per span, so each link reports its own
                                // annotation value.
                                onClick(span.value)
                            }
                        ),
                        start = spanStart,
                        end = spanEnd
                    )
                }
            }
        }.toAnnotatedString()
    } else {
        AnnotatedString(toString())
    }
}

/**
 * Fills args into the resource through TextFormatter and marks click annotations in the theme's
 * onSurface color.
 */
@Composable
fun stringResourceWithClicks(
    @StringRes id: Int,
    args: Array<String> = emptyArray()
): AnnotatedString {
    val resources = currentResources()
    val actionTextColor = MaterialTheme.colorScheme.onSurface
    // Keyed on id, args content and theme color, so any change of them rebuilds the result.
    return remember(id, args.toList(), actionTextColor) {
        TextFormatter.format(SpannedString(resources.getText(id)), *args)
            .toAnnotatedStringWithClickAnnotations(actionTextColor)
    }
}

/**
 * Link-based counterpart of stringResourceWithClicks; a tap on a "click" annotation calls onClick
 * with that annotation's value.
 */
@Composable
fun stringResourceWithLinkAnnotationClicks(
    onClick: (value: String) -> Unit,
    @StringRes id: Int,
    args: Array<String>
): AnnotatedString {
    val resources = currentResources()
    val density = LocalDensity.current
    val actionTextColor = MaterialTheme.colorScheme.onSurface
    // The remembered listeners read this State at click time, so a new onClick lambda does not
    // rebuild the text.
    val currentOnClick = rememberUpdatedState(onClick)
    // Keyed on id, args content, density and theme color; clicks always reach the latest onClick.
    return remember(id, args.toList(), density, actionTextColor) {
        TextFormatter.format(SpannedString(resources.getText(id)), *args)
            .toAnnotatedStringWithLinkClicks(actionTextColor, density) { value -> currentOnClick.value(value) }
    }
}

/**
 * Public entry to the private span converter, used by toAnnotatedStringWithLinkClicks.
 */
fun CharSequence.toAnnotatedString(density: Density): AnnotatedString {
    return spannedToAnnotatedString(density)
}

// strips the paragraph wrapper that HtmlCompat.toHtml puts around the text
fun Spanned.toHtmlString(): String {
    val text = HtmlCompat.toHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    // Each substring call returns the whole string when its marker is missing, so text without the
    // ltr paragraph wrapper passes through; anything after the last </p>, such as a trailing
    // newline, is dropped.
    return text.substringAfter("<p dir=\"ltr\">").substringBeforeLast("</p>")
}
