/*
 * Converts HTML into Compose text whose links are styled and can be found on tap. All other
 * formatting in the HTML is dropped, because only URLSpans are copied over.
 */
package components

import android.text.style.URLSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.text.HtmlCompat

/** HTML text with its links bold in [linkColor], each tagged with its URL so a tap can look it up by tag. */
fun htmlAnnotatedString(html: String, linkColor: Color): AnnotatedString {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    return AnnotatedString.Builder(spanned.toString()).apply {
        spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach {
            // These offsets apply unchanged because the builder starts from spanned.toString(),
            // the same characters the spans index into.
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            addStyle(SpanStyle(color = linkColor, fontWeight = FontWeight.Bold), start, end)
            addStringAnnotation(tag = it.url, annotation = it.url, start = start, end = end)
        }
    }.toAnnotatedString()
}
