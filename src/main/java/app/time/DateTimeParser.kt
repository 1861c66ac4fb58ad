/*
 * Parses strings to ZonedDateTime with a subclass formatter in the current locale, trying an
 * offset parse first and a UTC-defaulted zoned parse second.
 */
package app.time

import app.device.LocaleProvider
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Base date time parser to parse a date time string to ZonedDateTime, can throw DateTimeParseException
 */
abstract class DateTimeParser(
    private val localeProvider: LocaleProvider,
) {
    /**
     * Formatter used to parse
     */
    protected abstract fun getFormatter(): DateTimeFormatter

    private fun parseOffsetDateTime(s: String): OffsetDateTime {
        // The locale is read on each call, so a locale change applies to the next parse.
        val formatter = getFormatter().withLocale(localeProvider.getLocale())
        return OffsetDateTime.parse(s, formatter)
    }

    fun parse(dateString: String): ZonedDateTime {
        return try {
            parseOffsetDateTime(dateString).toZonedDateTime()
        } catch (e: DateTimeParseException) {
            val formatter = getFormatter().withLocale(localeProvider.getLocale())
            // withZone supplies UTC only when the text has no zone or offset; a second parse
            // failure propagates to the caller.
            val formatterWithZoneId = formatter.withZone(ZoneId.of("UTC"))
            ZonedDateTime.parse(dateString, formatterWithZoneId)
        }
    }
}
