package app.time

import android.text.format.DateFormat
import app.device.LocaleProvider
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Subclasses supply a skeleton pattern and choose whether zoned values are shown in the system
 * zone; the locale is read again on every call, so locale changes apply without rebuilding the
 * formatter.
 */
abstract class BaseDateFormatter(
    private val localeProvider: LocaleProvider,
) {
    protected abstract fun getPattern(): String

    protected abstract fun useSystemZone(): Boolean

    /**
     * Formats a UTC timestamp in milliseconds (as produced by Java's [java.util.Date.getTime]) to
     * a string in the user's locale.
     */
    open fun formatMillis(millis: Long): String {
        val locale = localeProvider.getLocale()
        // The skeleton is reordered per locale, e.g. "MMMd" gives "MMM d" in English and "d MMM"
        // in French.
        val pattern = DateFormat.getBestDateTimePattern(locale, getPattern())
        val formatter =
            DateTimeFormatter
                .ofPattern(pattern)
                .withLocale(locale)

        // Millis are always shown in UTC, ignoring useSystemZone, so the same instant never shifts
        // date with the device zone.
        return formatter.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of("UTC")))
    }

    /**
     * Formats a [LocalDate] by transforming it to a [ZonedDateTime] at the start of that day in the system zone offset
     * and then formatting it normally with [formatZonedDateTime].
     */
    fun formatDate(date: LocalDate): String {
        // The date is pinned at local midnight, so with the system zone applied it shows the same
        // calendar day.
        val zonedDate = date.atStartOfDay(ZoneId.systemDefault())
        return formatZonedDateTime(zonedDate)
    }

    /**
     * Formats a [ZonedDateTime] either using the system zone, or the date's zone. You must declare [useSystemZone] override to determine
     * that implementation.
     */
    open fun formatZonedDateTime(date: ZonedDateTime): String {
        val locale = localeProvider.getLocale()
        val pattern = DateFormat.getBestDateTimePattern(locale, getPattern())
        val formatter =
            DateTimeFormatter
                .ofPattern(pattern)
                .withLocale(locale)

        val targetFormatter =
            if (useSystemZone()) {
                // withZone converts the instant, so a date carrying another zone is shown at the
                // device's local time.
                formatter.withZone(ZoneId.systemDefault())
            } else {
                formatter
            }
        return targetFormatter.format(date)
    }
}
