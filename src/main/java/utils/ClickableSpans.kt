/*
 * Replaces chosen URL links in styled text with tap handlers and shows the result in the TextView.
 * Links are matched by exact target string against the map keys. Each match keeps its text range
 * but swaps its URL span for a ClickableSpan that runs the mapped action.
 */
package utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Shows spannedText with each link whose target is a key of actions turned into a tap that runs
 * that action; other links stay as they are.
 */
fun TextView.setClickableSpans(spannedText: CharSequence, actions: Map<String, () -> Unit>) {
    // SpannableString copies the text and its spans, so spannedText itself is left unchanged.
    val text = SpannableString(spannedText)
    text.getSpans(0, text.length, URLSpan::class.java).forEach { link ->
        val action = actions[link.url] ?: return@forEach
        val start = text.getSpanStart(link)
        val end = text.getSpanEnd(link)
        // Removing the URL span first leaves the new ClickableSpan as the only link on that range.
        text.removeSpan(link)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    // Without LinkMovementMethod the TextView would not pass taps to its ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}
