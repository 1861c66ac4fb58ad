package comparison

import java.time.ZonedDateTime

/** Orders two departures by the instant they leave, whatever their time zones. */
fun compareDepartureTimes(first: ZonedDateTime, second: ZonedDateTime): Int = first.toInstant().compareTo(second.toInstant())
