package app.time

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

object DateConverter {
    fun toLocalDate(
        millis: Long,
        zoneId: ZoneId? = null,
    ): LocalDate =
        Instant.ofEpochMilli(millis)
            .atZone(zoneId ?: ZoneId.of("UTC"))
            .toLocalDate()

    /**
     * Same as toLocalDate with no zone but keeps the time; both read millis as UTC.
     */
    fun toUtcZonedDateTime(millis: Long): ZonedDateTime = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.of("UTC"))
}
