/*
 * Builds a two-part styled payment title: a prefix string in one text appearance, then a space and
 * the payment name in another.
 */
package ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import app.resources2.StringIds
import app.resources2.StyleIds

/**
 * Always prepends one space, so text appended first this way also starts with a space.
 */
fun SpannableStringBuilder.appendSpacedText(text: String): SpannableStringBuilder {
    return append(" $text")
}

fun buildPaymentTitle(context: Context): SpannableStringBuilder {
    val spannable = SpannableStringBuilder()
    val subtitlePs3SemiboldSecondary = TextAppearanceSpan(context, StyleIds.paymentTitlePrefix)
    val subtitlePs4RegularSecondary = TextAppearanceSpan(context, StyleIds.paymentTitleName)

    spannable.apply {
        // Each span runs from the length before appending to the length after, so it styles only
        // the text just added.
        var start = spannable.length
        spannable.append(context.getString(StringIds.paymentTitlePrefix))
        spannable.setSpan(subtitlePs3SemiboldSecondary, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Payment name, preceded by a space
        start = spannable.length
        spannable.appendSpacedText(context.getString(StringIds.paymentName))
        // This span starts before the added space, so the space takes the name style;
        // INCLUSIVE_EXCLUSIVE gives the style to text inserted at the span's start.
        spannable.setSpan(subtitlePs4RegularSecondary, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
