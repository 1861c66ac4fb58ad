package app.rx

import app.time.DateTimeService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

class TimeoutTransformer(
    private val dateTimeService: DateTimeService,
    private var interval: Long, // in milliseconds
    private val timeout: Long // in milliseconds, total allowed time
) : Function<Flowable<Any>, Flowable<Any>> {

    /**
     * -1 means not started; it is set on the first item and never reset, so reusing the instance
     * measures from that first item.
     */
    private var startTime: Long = -1L

    override fun apply(observable: Flowable<Any>): Flowable<Any> = applyTimeout(flowable = observable)

    fun applyTimeout(flowable: Flowable<Any> ): Flowable<Any> {
        return flowable.flatMap(object : Function<Any, Publisher<out Any>> {
            override fun apply(ignored: Any): Publisher<out Any> {
                // Record the start time on the first call
                if (startTime == -1L) {
                    startTime = dateTimeService.getCurrentTimeMillis()
                }

                // For example, with timeout 10000 and an item 10001 ms after the first, an error
                // is emitted instead of a delay.
                val elapsedTime = dateTimeService.getCurrentTimeMillis() - startTime
                if (elapsedTime > timeout) {
                    // If the total elapsed time exceeds the timeout, return an error
                    return Flowable.error(TimeoutException("Timeout"))
                }

                // Otherwise, emit with the specified interval
                return Flowable.timer(interval, TimeUnit.MILLISECONDS)
            }
        })
    }

    fun getInterval(): Long {
        return interval
    }

    /**
     * Affects only items processed after the change.
     */
    fun setInterval(interval: Long) {
        this.interval = interval
    }
}
