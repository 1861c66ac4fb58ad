/*
 * Helpers for server-sent text. parse and buildText turn HTML into styled text, buildText choosing
 * the flagged call by the API level it is given. resizedImageUrl appends the size with & when a
 * query already exists: img.png?v=2 at 100×50 gives img.png?v=2&w=100&h=50&fit=crop. annotate
 * walks the link matches and rebuilds the text around them.
 */
package app.ui.extensions

import android.content.Context
import android.text.Html
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat

/** Text helpers for server-sent texts: HTML disclaimers, linked descriptions and sized image URLs. */
object DisclaimerText {
    /**
     * Group 1 is the href and group 2 the link text. The .*? match is lazy, so two links match
     * separately. Without DOTALL it doesn't span newlines, and the href must be the first
     * attribute.
     */
    private val link = Regex("<a\\s+href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.IGNORE_CASE)

    /** A disclaimer sent as HTML, as styled text. */
    fun parse(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Html.fromHtml with flags where the platform has them (API 24). */
    @Suppress("DEPRECATION")
    fun buildText(rawText: String, context: Context, androidBuildVersion: Int): CharSequence =
        if (androidBuildVersion >= 24) Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(rawText)

    /** The image URL asking the image server for this size (w/h query, cropped to fill); null stays null. */
    fun resizedImageUrl(url: String?, width: Int, height: Int): String? =
        url?.let { "$it${if ('?' in it) '&' else '?'}w=$width&h=$height&fit=crop" }

    /**
     * The text with each `<a href>` link in [primaryColor] and a "click" annotation holding its URL
     * (which the caller resolves on tap).
     */
    fun annotate(text: String, primaryColor: Color): AnnotatedString = buildAnnotatedString {
        // last marks where the previous match ended; the text between matches is appended
        // unstyled.
        var last = 0
        link.findAll(text).forEach { match ->
            append(text.substring(last, match.range.first))
            // The annotation tag is "click" and its item is the href, which is what the caller
            // reads back on a tap.
            pushStringAnnotation("click", match.groupValues[1])
            // The link text is appended as matched, so any inner tags stay as literal characters.
            withStyle(SpanStyle(color = primaryColor)) { append(match.groupValues[2]) }
            pop()
            // range.last is inclusive, hence the +1. For "Hi <a href="u">x</a>!", the output is
            // "Hi ", then a styled "x" annotated with "u", then "!".
            last = match.range.last + 1
        }
        // Appends the tail after the last link, or the whole text when nothing matched.
        append(text.substring(last))
    }
}
