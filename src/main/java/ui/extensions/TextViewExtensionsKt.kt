/*
 * TextView helpers for text with clickable annotations, hiding a view when its text is empty and
 * styling a suffix. Clickable links work only when the text is a SpannedString, such as resource
 * text. In that case each "click" annotation whose value is a key in the map becomes a debounced
 * ClickableSpan over the same range.
 */
package ui.extensions

import android.os.SystemClock
import android.text.Annotation
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.text.ScaleSpan
import app.ui.components.LoyaltyMapperUtils

/*
 * Set text to a custom SpannableText and setup listeners on "click" annotations
 */
fun TextView.setTextWithClickableAnnotations(text: CharSequence, map: HashMap<String, () -> Unit>) {
    val spannable = SpannableStringBuilder(text)
    // Any other CharSequence is set as a plain copy and gets no click handling.
    if (text is SpannedString) {
        val spannableString = text as SpannedString
        spannableString.getSpans(0, text.length, Annotation::class.java)!!.forEach {
            // Annotations with no matching map key stay inert.
            if (it.key == "click" && map.containsKey(it.value)) {
                spannable.setSpan(
                    object : ClickableSpan() {
                        private var lastClickTime = 0L
                        private val minInterval = 1000L

                        override fun onClick(widget: View) {
                            // Each span debounces on its own: taps at 5000, 5600 and 6300 ms fire
                            // only the first, because every tap resets lastClickTime.
                            val now = SystemClock.uptimeMillis()
                            val elapsed = now - lastClickTime
                            lastClickTime = now
                            if (elapsed < minInterval) return
                            map[it.value]?.invoke()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                            // The link color comes from LoyaltyMapperUtils, and underlining is
                            // turned off.
                            context?.getColorCompat(LoyaltyMapperUtils.linkColor)?.let {
                                ds.color = it
                            }
                        }
                    },
                    spannableString.getSpanStart(it),
                    spannableString.getSpanEnd(it),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Trailing space when the link ends the text
                if (spannableString.getSpanEnd(it) == spannableString.length)
                    spannable.append(" ")
            }
        }
    }
    setText(spannable)
    // ClickableSpans only receive taps with this movement method, which is set even when no spans
    // were added.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setTextOrHide(text: String?) {
    // Null or empty text hides the view but leaves its previous text in place.
    if (text.isNullOrEmpty()) {
        setVisible(false)
        return
    }
    setVisible(true)
    setText(text)
}

fun TextView.setTopAlignedSuffix(normalText: String, topAlignedText: String) {
    SpannableString(normalText + topAlignedText).apply {
        // For "9" plus "99", ScaleSpan covers the range [1, 3).
        setSpan(ScaleSpan(), normalText.length, normalText.length + topAlignedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }.let {
        text = it
    }
}
