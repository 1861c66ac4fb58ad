/*
 * Formats a template like String.format but keeps text styling: each placeholder found by a regex
 * is replaced in place inside a SpannableStringBuilder. Spans on the template survive, and so do
 * spans on Spanned arguments used with %s. format only picks the default locale and delegates to
 * formatWithLocale.
 */
package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Pattern

internal object TextFormatter {

    /**
     * Group 1 is an explicit "n$" position, "<" to reuse the previous argument, or empty; group 2
     * holds flags, width and precision; group 3 is the conversion, where t or T must be followed
     * by one more letter.
     */
    private val placeholderPattern = Pattern.compile("%([0-9]+\\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")!!

    fun format(
        text: CharSequence?,
        vararg args: Any?
    ): SpannedString {
        val locale = Locale.getDefault()
        return formatWithLocale(locale, text, *args)
    }

    fun formatWithLocale(
        locale: Locale,
        text: CharSequence?,
        vararg orgArgs: Any?
    ): SpannedString {

        val result = SpannableStringBuilder(text)

        var startIndex = 0
        var index = -1
        var lastIndex = -1
        // The search resumes after each inserted value, so argument text is never re-parsed:
        // "%d%%" with 5 becomes "5" (startIndex 1), then "%%" becomes "%", giving "5%".
        while (startIndex < result.length) {
            val matcher = placeholderPattern.matcher(result)
            if (!matcher.find(startIndex)) {
                break
            }

            val start = matcher.start()
            val end = matcher.end()

            val index2 = matcher.group(1)!!
            val flags = matcher.group(2)!!
            val dataType = matcher.group(3)!!

            val arg: Any?
            val value: CharSequence

            if (dataType == "%") {
                value = "%"

            } else if (dataType == "n") {
                value = "\n"

            } else {

                // An explicit "n$" position does not move the running argument index
                val n = when (index2) {
                    "" -> ++index
                    "<" -> lastIndex
                    else -> index2.substring(0, index2.length - 1).toInt() - 1
                }

                lastIndex = n
                // Position "2$" maps to index 1 here.
                arg = orgArgs[n]
                value =
                    if (dataType == "s" && arg is Spanned) {
                        // A Spanned argument is inserted unchanged so its spans carry over, which
                        // means any flags on that %s are ignored.
                        arg
                    } else {
                        String.format(locale, "%" + flags + dataType, arg)
                    }
            }
            result.replace(start, end, value)
            startIndex = start + value.length

        }
        return SpannedString(result)
    }
}
