package app.concurrent2

import com.datadog.android.api.InternalLogger
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Checks if the executor is idle. The definition used to define an executor as "idle"
 * is no [pending tasks left to be processed][ThreadPoolExecutor.getTaskCount].
 * @return `true` if the executor is idle and `false` otherwise.
 */
public fun ThreadPoolExecutor.isIdle(): Boolean {
    // Both counts are approximate snapshots, so the answer can be stale as soon as it is returned.
    return taskCount - completedTaskCount <= 0
}

/**
 * Waits until this [ThreadPoolExecutor.isIdle] or until the timeout has elapsed or the
 * waiting thread is interrupted.
 *
 * @param timeoutMillis the maximum duration to wait for the executor to become idle.
 * @return `true` if the executor is idle, `false` otherwise.
 */
public fun ThreadPoolExecutor.awaitIdle(
    timeoutMillis: Long,
    internalLogger: InternalLogger,
): Boolean {
    val startNanos = System.nanoTime()
    val timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
    val minimumLoop = 10L
    // The loop sleeps at most 10 ms per pass. For example, a 3 ms timeout sleeps 3 ms and a 100 ms
    // timeout sleeps 10 ms. A negative timeout sleeps 0 ms and leaves after one pass.
    val loopInterval = timeoutMillis.coerceIn(0L, minimumLoop)
    do {
        if (isIdle()) {
            return true
        }
    } while (
        !sleepInterruptibly(loopInterval, internalLogger) &&
        ((System.nanoTime() - startNanos) < timeoutNanos)
    )

    // This is rechecked because the executor may have become idle during the last sleep or before
    // an interrupt.
    return isIdle()
}
