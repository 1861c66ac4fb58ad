/*
 * Atomic increments give concurrent callers distinct ids; the seed is the low 32 bits of the
 * clock, so it may be negative.
 */
package ids

import java.util.concurrent.atomic.AtomicInteger

/** Ids for local notifications, distinct within a run and seeded from the clock so runs rarely reuse one. */
object NotificationIds {
    private val last = AtomicInteger(System.currentTimeMillis().toInt())

    fun next(): Int = last.incrementAndGet()
}
