/*
 * Builds the case-insensitive ISO date parser that the parser base uses, defaulting hour, minute
 * and second to zero, so a date-only input resolves to the start of that day.
 */
package app.datetime

import app.device.LocaleProvider
import app.time.DateTimeParser
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

class IsoDateTimeFormatter(localeProvider: LocaleProvider) :
    DateTimeParser(localeProvider) {
    /**
     * ISO_DATE also accepts an optional offset after the date, and the time defaults fill in the
     * fields it never supplies.
     */
    override fun getFormatter(): DateTimeFormatter =
        DateTimeFormatterBuilder().parseCaseInsensitive()
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
            .parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
            .append(DateTimeFormatter.ISO_DATE)
            .toFormatter()
}
