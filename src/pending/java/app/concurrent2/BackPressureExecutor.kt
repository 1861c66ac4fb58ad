package app.concurrent2

import app.compat.ExecutorServiceCompat
import app.flow.backpressure.BackPressureStrategy
import com.datadog.android.api.InternalLogger
import app.tasks.TaskExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * [TaskExecutor] implementation, which provide a backpressure policy when queued items exceed a limit
 *
 * - Backpressure strategy and other configurations must be defined on construction
 */
public class BackPressureExecutor(
    logger: InternalLogger,
    executorContext: String,
    backpressureStrategy: BackPressureStrategy,
) : ThreadPoolExecutor(
    1,
    1,
    keepAliveMillis,
    TimeUnit.MILLISECONDS,
    BackPressuredBlockingQueue(logger, executorContext, backpressureStrategy),
    ExecutorThreadFactory(executorContext),
),
    TaskExecutor,
    AutoCloseable {

    /**
     * One core thread and one max thread make tasks run one at a time in queue order. The logger
     * is kept as a property so afterExecute can reach it.
     */
    private val logger = logger

    override fun afterExecute(
        r: Runnable?,
        t: Throwable?,
    ) {
        super.afterExecute(r, t)
        // This runs after every task. It covers both a throwable passed in directly and a failure
        // held inside a Future.
        r.handleTaskException(t, logger)
    }

    override fun close() {
        ExecutorServiceCompat.close(this)
    }

    companion object {
        /**
         * 5 seconds, i.e. 5000 ms.
         */
        private val keepAliveMillis = TimeUnit.SECONDS.toMillis(5)
    }
}
