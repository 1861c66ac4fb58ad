/*
 * Replaces the base formatter's date output with a countdown measured from dateTimeService's
 * current time, and picks a plural string resource for the count.
 */
package app.formatting

import app.device.LocaleProvider
import app.resources3.ResourceProvider
import app.time.BaseDateFormatter
import app.time.DateTimeService
import com.raldevio.android.R
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** The trip countdown: whole days left until the date, or hours left on the day itself. */
class DateFormatter(
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    localeProvider: LocaleProvider
) : BaseDateFormatter(localeProvider) {
    override fun getPattern() = "MMM dd"
    override fun useSystemZone() = false

    override fun formatZonedDateTime(date: ZonedDateTime): String {
        val now = dateTimeService.now()
        // Compares calendar dates in the zone of now, so 23:00 today to 01:00 tomorrow counts as 1
        // day, not 0.
        val days = ChronoUnit.DAYS.between(now.toLocalDate(), date.withZoneSameInstant(now.zone).toLocalDate()).toInt()
        if (days > 0) return resources.getQuantityString(R.plurals.days, days)
        // Reached for today and for past dates; a negative gap is clamped to 0, and 5 h 40 min
        // gives 5.
        val hours = maxOf(0L, ChronoUnit.HOURS.between(now, date)).toInt()
        return resources.getQuantityString(R.plurals.hours, hours)
    }
}
