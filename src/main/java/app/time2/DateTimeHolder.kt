/*
 * A mutable TimestampHolder that starts at ZonedDateTime.now() when created and then returns
 * whatever was last set.
 */
package app.time2

import java.time.ZonedDateTime

class DateTimeHolder : TimestampHolder {
    private var time = ZonedDateTime.now()
    override fun getTimestamp(): ZonedDateTime = time

    override fun setTimestamp(timestamp: ZonedDateTime) {
        time = timestamp
    }
}
