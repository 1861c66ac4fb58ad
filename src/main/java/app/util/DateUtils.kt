/*
 * Date helpers: one shifts a Date by minutes through Calendar, and one parses UTC timestamp
 * strings, returning null instead of throwing on any parse failure.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.addMinutes(minutes: Int): Date =
    Calendar.getInstance().apply {
        time = this@addMinutes
        // Negative minutes move the date back, and Calendar carries the change into hours and
        // days.
        add(Calendar.MINUTE, minutes)
    }.time

fun String.parseUtcDate(
    format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
): Date? =
    SimpleDateFormat(format, Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.let { safeCall { it.parse(this) } }

private inline fun <T> safeCall(block: () -> T?): T? =
    try {
        block()
    } catch (_: Exception) {
        null
    }
