package app.rx

import app.time.DateTimeService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**********
 * A Service That Transforms inbound Flowables For Incremental Timeouts
 * @param dateTimeService The Date Time Service For Timing Things
 * @param timeoutMillis How Long To Let Time Out
 * @param maxInterval The Maximum Delay In Seconds Between Emissions.
 */
class IncrementalTimeoutTransformer(
    private val dateTimeService: DateTimeService,
    private val timeoutMillis: Long,
    private val maxInterval: Long = 5L
) : Function<Flowable<Any>, Flowable<Any>> {

    private var startTime: Long = -1L
    /**
     * Grows by one second per item up to maxInterval; for example, with maxInterval 5 the delays
     * are 1, 2, 3, 4, 5, 5 seconds.
     */
    private var currentInterval: Long = 0L

    override fun apply(observable: Flowable<Any>): Flowable<Any> = applyTimeout(flowable = observable)

    fun applyTimeout(flowable: Flowable<Any> ): Flowable<Any> {
        return flowable.flatMap(object : Function<Any, Publisher<out Any>> {
            override fun apply(ignored: Any): Publisher<out Any> {
                // Record the start time on the first call
                if (startTime == -1L) {
                    startTime = dateTimeService.getCurrentTimeMillis()
                }

                // Check elapsed time
                val elapsedTime = dateTimeService.getCurrentTimeMillis() - startTime
                // Elapsed time is in milliseconds while the delays are in seconds; the elapsed
                // time equal to the limit still passes.
                if (elapsedTime > timeoutMillis) {
                    // If the total elapsed time exceeds the timeout, return an error
                    return Flowable.error(TimeoutException("Timeout"))
                }

                // Increment the interval and cap it at maxInterval
                currentInterval = if (currentInterval < maxInterval) {
                    currentInterval + 1
                } else {
                    currentInterval // Keep the interval at maxInterval
                }

                // Return the next emission interval in seconds
                return Flowable.timer(currentInterval, TimeUnit.SECONDS)
            }
        })
    }
}
