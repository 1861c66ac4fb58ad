/*
 * Lets comparators sort any result type by time, duration, price or rating without knowing its
 * class.
 */
package app.model2

import java.time.ZonedDateTime

/** A search result as the result comparators order it; any value may be missing (null). */
interface Result {
    fun departureTime(): ZonedDateTime?

    fun duration(): Long?

    fun price(): Long?

    fun rating(): Double?
}
