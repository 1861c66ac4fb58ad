/*
 * fromHtml runs in compact mode. Each URLSpan is then swapped for a ClickableSpan over the same
 * characters, which passes the span's url to the callback.
 */
package app.ui.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBinding

/**
 * Function form of the binding root's context.
 */
fun ViewBinding.context(): Context = root.context

/** The text's HTML links call [onUrlClicked] with their URL instead of opening it themselves. */
fun String.withClickableLinks(onUrlClicked: (String) -> Unit): CharSequence =
    SpannableStringBuilder(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)).apply {
        // getSpans returns an array up front, so removing spans inside the loop doesn't disturb
        // the iteration.
        getSpans(0, length, URLSpan::class.java).forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            // The URLSpan is removed first, so a tap runs only the callback and not the span's own
            // opening of the link.
            removeSpan(span)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onUrlClicked(span.url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
