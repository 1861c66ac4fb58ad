package app.rx

import io.reactivex.rxjava3.core.Flowable

/*********
 * Convenience Overload For Applying Linear Backoff Strategy
 * @receiver the Flowable to apply the Strategy to.
 */
fun <T : Any> Flowable<T>.retryWithLinearBackoff(
    delay: Long = 5L,
    maxRetries: Int = 3,
    shouldRetry: (Throwable) -> Boolean = { alwaysRetry(it) }
): Flowable<T> = retryWhen(
    RetryWithDelay(
        maxRetries = maxRetries,
        delay = delay,
        retryDelayStrategy = RetryWithDelay.BackoffStrategy.LINEAR_BACKOFF,
        shouldRetry = shouldRetry
    )
)

/********
 * Convenience
 * @param it ignored
 *
 * @return always true
 */
private fun alwaysRetry(it: Throwable) = true
