/*
 * Three API date converters that plug into BaseDateFormatter and DateTimeParser by overriding
 * their hooks, so only the pattern, the zone handling and the formatter differ here.
 */
package app.datetime

import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

/** Formats dates the way the API takes them (ISO yyyy-MM-dd), whatever the user's locale. */
class ApiDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
    override fun getPattern(): String = "yyyy-MM-dd"

    override fun useSystemZone(): Boolean = false

    /**
     * ISO_LOCAL_DATE keeps only the date part and drops the time and zone.
     */
    override fun formatZonedDateTime(date: ZonedDateTime): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE)

    /**
     * Read at UTC, so the day written is the UTC day, which can differ from the device's day near
     * midnight.
     */
    override fun formatMillis(millis: Long): String =
        formatZonedDateTime(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC))
}

/** Parses the API's ISO date-times; text without an offset is read as UTC. */
class ApiDateTimeParser(localeProvider: LocaleProvider) : DateTimeParser(localeProvider) {
    /**
     * ISO_DATE_TIME also accepts an offset followed by a bracketed zone id.
     */
    override fun getFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
}

/** Parses the API's dates and date-times that carry no zone (a missing time is midnight, read as UTC). */
class ApiLocalDateTimeParser(localeProvider: LocaleProvider) : DateTimeParser(localeProvider) {
    /**
     * Parsing is case-insensitive, so a lower-case 't' separator also works. The time part is
     * optional, and a date alone resolves to the start of its day.
     */
    override fun getFormatter(): DateTimeFormatter =
        DateTimeFormatterBuilder().parseCaseInsensitive()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart().appendLiteral('T').append(DateTimeFormatter.ISO_LOCAL_TIME).optionalEnd()
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .toFormatter()
}
