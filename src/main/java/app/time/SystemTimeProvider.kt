package app.time

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Provides the current date in [ZoneOffset.UTC] and the current time in the system zone.
 */
class SystemTimeProvider : DateTimeService {
    /**
     * The UTC date can differ from the local date of getNow near midnight.
     */
    override fun getUtcToday(): LocalDate = LocalDate.now(ZoneOffset.UTC)

    override fun getNow(): ZonedDateTime = ZonedDateTime.now()

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
