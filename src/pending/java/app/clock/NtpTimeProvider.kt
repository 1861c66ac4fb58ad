/*
 * Reports the SNTP service's time when it has one, else the fallback clock's milliseconds with
 * null as the second argument; elapsed time always comes from the fallback clock.
 */
package app.clock

import com.lyft.kronos.Clock
import com.lyft.kronos.KronosClock
import app.clock.api.KronosTime
import com.lyft.kronos.internal.ntp.SntpService

class NtpTimeProvider(
    private val ntpService: SntpService,
    private val fallbackClock: Clock
) : KronosClock {

    override fun getCurrentTime(): KronosTime =
        ntpService.currentTime() ?: KronosTime(fallbackClock.getCurrentTimeMs(), null)

    override fun syncInBackground() {
        ntpService.b()
    }

    override fun getElapsedTimeMs(): Long = fallbackClock.getElapsedTimeMs()

    override fun shutdown() {
        ntpService.shutdown()
    }
}
