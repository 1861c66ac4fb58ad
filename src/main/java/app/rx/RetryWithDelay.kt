package app.rx

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**********
 * Class To Conditionally Retry Things With A Delay
 * @param maxRetries How Many Retries At Most
 * @param delay How Much Delay To Apply
 * @param retryDelayStrategy The Strategy To Use For Backing Off
 * @param shouldRetry Predicate Applied To Any Throwable To Determine If The Event Stream Should Be Retried.
 */
internal class RetryWithDelay(
    private val maxRetries: Int,
    private val delay: Long,  // Delay in seconds
    private val retryDelayStrategy: BackoffStrategy,
    private val shouldRetry: (Throwable) -> Boolean
) : Function<Flowable<Throwable>, Flowable<Any>> {

    enum class BackoffStrategy {
        CONSTANT_BACKOFF,
        RETRY_COUNT,
        LINEAR_BACKOFF,
        EXPONENTIAL_BACKOFF
    }

    /**
     * Shared for the life of the instance and never reset, so retries are counted across every
     * stream using it.
     */
    private var attemptCount = 0

    override fun apply(observable: Flowable<Throwable>): Flowable<Any> = applyRetry(attempts = observable)

    fun applyRetry(attempts: Flowable<Throwable> ): Flowable<Any> {
        return attempts.flatMap { throwable ->
            retryOrFail(throwable = throwable )
        }
    }

    private fun retryOrFail(throwable: Throwable): Flowable<out Any> {
        attemptCount++
        return if (attemptCount <= maxRetries && shouldRetry(throwable)) {
            val actualDelay = computeDelay()
            Flowable.timer(actualDelay, TimeUnit.SECONDS)
        } else {
            Flowable.error(throwable)
        }
    }

    /**
     * With delay 5 and the third attempt: constant gives 5, count gives 3, linear gives 15,
     * exponential gives 125 seconds.
     */
    private fun computeDelay(): Long {
        return when (retryDelayStrategy) {
            BackoffStrategy.CONSTANT_BACKOFF -> delay
            BackoffStrategy.RETRY_COUNT -> attemptCount.toLong()
            BackoffStrategy.LINEAR_BACKOFF -> delay * attemptCount.toLong()
            // A delay of 1 always gives 1 and a delay of 0 gives 0 in exponential mode; large
            // values cap at Long.MAX_VALUE when converted.
            BackoffStrategy.EXPONENTIAL_BACKOFF -> delay.toDouble().pow(attemptCount.toDouble()).toLong()
        }
    }
}
