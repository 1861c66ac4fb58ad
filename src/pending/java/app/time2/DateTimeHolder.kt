package app.time2

import java.time.ZonedDateTime

class DateTimeHolder : TimestampHolder {
    /**
     * Starts at the current instant in the system default zone until a caller assigns a value.
     */
    private var time = ZonedDateTime.now()
    override var timestamp: ZonedDateTime
        get() = time
        set(value) {
            time = value
        }
}
