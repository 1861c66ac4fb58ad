/*
 * Repeats a one-shot poll through the transformer on virtual time and records the second of each
 * poll. The clock lambda reads the same TestScheduler, so elapsed time and delays agree.
 */
package app.rx

import app.time.DateTimeService
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.TimeoutException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** The purchase status poll's pace: waits growing by a second up to the cap, and a timeout once the time is up. */
class IncrementalTimeoutTransformerTest {
    /**
     * Removes the scheduler hook so that later tests get the real computation scheduler.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun pollsAtGrowingIntervalsUntilTheTimeout() {
        val clock = TestScheduler().also { s -> RxJavaPlugins.setComputationSchedulerHandler { s } }
        val polls = mutableListOf<Long>()
        val run = Flowable.fromCallable { polls += clock.now(SECONDS); 1 }
            .repeatWhen(IncrementalTimeoutTransformer(fake<DateTimeService> { _, _ -> clock.now(MILLISECONDS) }, 12_000, 3)).test()
        clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.MINUTES)
        // The gaps are 1, 2 and then 3 seconds, the cap. After the poll at 15 s, past the 12,000
        // ms limit, the stream fails.
        assertEquals(listOf<Long>(0, 1, 3, 6, 9, 12, 15), polls)
        run.assertError(TimeoutException::class.java)
    }
}
