/*
 * Extensions on Context that read the app's installer name and build styled text from string
 * resources. Text is filled in either by replacing annotated spans or by formatting through an
 * HTML round trip. Both read the resource with getText, so its styling is kept.
 */
package app.money

import android.content.Context
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * The caller supplies the API level instead of Build, so a value of 30 or higher selects
 * getInstallSourceInfo. A null installer or any exception gives "Unknown".
 */
fun Context.getInstallSource(sdkVersion: Int): String {
    return try {
        val manager = applicationContext.packageManager
        val packageName = applicationContext.packageName
        if (sdkVersion >= 30) {
            manager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            manager.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        null
    } ?: "Unknown"
}

/**
 * Each "variable" annotation's value must be a key in args, or getValue throws
 * NoSuchElementException. Span bounds are read again for each replace because earlier replacements
 * shift the offsets.
 */
fun Context.getTextWithVariables(resId: Int, args: Map<String, CharSequence>): CharSequence {
    val text = SpannableStringBuilder().apply { append(getText(resId)) }

    // Each "variable" annotation is replaced by the argument named by its value
    text
        .getSpans(0, text.length, Annotation::class.java)
        .toList()
        .filter { it.key == "variable" }
        .forEach { annotation ->
            text.replace(
                text.getSpanStart(annotation),
                text.getSpanEnd(annotation),
                args.getValue(annotation.value)
            )
        }

    return SpannedString(text)
}

/**
 * The styled resource is turned into HTML so String.format can fill its placeholders, then parsed
 * back; trim removes whitespace at the ends.
 */
fun Context.getFormattedHtml(@StringRes resId: Int, vararg args: Any?): CharSequence {
    val string = getText(resId)
    val template = HtmlCompat.toHtml(SpannedString(string), 0)
    val html = template.format(*args)
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    return spanned.trim()
}
