/*
 * Extension helpers for calendar-day, minute and year differences, same-day and today checks, and
 * conversions to epoch millis and java.util.Date.
 */
package app.time

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import java.util.Date

/**
 * Counts calendar dates in each value's own zone, so 23:00 to 01:00 the next day gives 1.
 */
fun ZonedDateTime.daysBetween(end: ZonedDateTime) = ChronoUnit.DAYS.between(this.toLocalDate(), end.toLocalDate()).toInt()

/**
 * Same as `daysBetween`, but returns 0 when [end] is before this date time.
 */
fun ZonedDateTime.daysBetweenNonNegative(end: ZonedDateTime) =
    when {
        end.isBefore(this) -> 0
        else -> ChronoUnit.DAYS.between(this.toLocalDate(), end.toLocalDate()).toInt()
    }

fun ZonedDateTime.minutesBetween(time: ZonedDateTime?): Long? = time?.let { ChronoUnit.MINUTES.between(this, it) }

fun ZonedDateTime.isSameDay(date: ZonedDateTime): Boolean = this.year == date.year && this.dayOfYear == date.dayOfYear

fun LocalDate.isToday() = this == LocalDate.now()

fun LocalDate.isTomorrow() = this == LocalDate.now().plusDays(1)

/**
 * Treats the date as UTC midnight, so epoch day 1 gives 86400000.
 */
fun LocalDate.toEpochMillis() = toEpochDay() * 24 * 60 * 60 * 1000

fun ZonedDateTime.toJavaDate(useUTC: Boolean = true): Date =
    if (useUTC) {
        // Reads the local wall-clock time as UTC, so 10:00+02:00 becomes 10:00Z.
        Date.from(toLocalDateTime().toInstant(ZoneOffset.ofHours(0)))
    } else {
        Date.from(toLocalDateTime().toInstant(offset))
    }

fun Temporal.yearsBetween(value: Temporal): Int = ChronoUnit.YEARS.between(this, value).toInt()
