package app.rx

import app.time.DateTimeService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import uj.g_2
import app.functional.h_2
import xo.a_2

class TimeoutTransformer(
    private val dateTimeService: DateTimeService,
    private var interval: Long, // in milliseconds
    private val timeout: Long // in milliseconds, total allowed time
) : h_2<g_2<Any>, g_2<Any>> {

    /**
     * -1 means not started; it is set on the first item and never reset, so reusing the instance
     * measures from that first item.
     */
    private var startTime: Long = -1L

    override fun apply(observable: g_2<Any>): g_2<Any> = applyTimeout(flowable = observable)

    fun applyTimeout(flowable: g_2<Any> ): g_2<Any> {
        return flowable.F(object : h_2<Any, a_2<out Any>> {
            override fun apply(ignored: Any): a_2<out Any> {
                // Record the start time on the first call
                if (startTime == -1L) {
                    startTime = dateTimeService.getCurrentTimeMillis()
                }

                // For example, with timeout 10000 and an item 10001 ms after the first, an error
                // is emitted instead of a delay.
                val elapsedTime = dateTimeService.getCurrentTimeMillis() - startTime
                if (elapsedTime > timeout) {
                    // If the total elapsed time exceeds the timeout, return an error
                    return g_2.B(TimeoutException("Timeout"))
                }

                // Otherwise, emit with the specified interval
                return g_2.n0(interval, TimeUnit.MILLISECONDS)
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
