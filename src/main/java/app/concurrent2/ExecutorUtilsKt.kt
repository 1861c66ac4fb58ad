package app.concurrent2

import com.datadog.android.api.InternalLogger
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Message to log when the thread fails to interrupt itself after being interrupted during sleep.
 */
private object SleepInterruptFailureMessage : () -> String {
    override fun invoke(): String {
        return "Thread was unable to set its own interrupted state"
    }
}

/**
 * Message to log when a thread attempts to sleep for a negative duration.
 */
private object NegativeSleepMessage : () -> String {
    override fun invoke(): String {
        return "Thread tried to sleep for a negative amount of time"
    }
}

/**
 * Handles exceptions that occur during the execution of a task.
 * Attempts to extract the exception from the task's [Runnable] or [throwable] parameter
 * and logs it if present.
 *
 * @param throwable The throwable raised during task execution, if any.
 * @param logger The internal logger used to log messages and errors.
 */
fun Runnable?.handleTaskException(
    throwable: Throwable?,
    logger: InternalLogger,
) {
    // Start with the exception passed to us by executor
    var actualException = throwable

    // If there's no exception from the executor and we're dealing with a completed Future
    if (actualException == null && this is Future<*> && this.isDone) {
        // The task is done, so get() does not wait. It rethrows the stored failure, or the
        // cancellation. An ExecutionException with a null cause still leaves nothing to log.
        try {
            // Access the result to surface any exception thrown by the task
            this.get()
            // No exception thrown means the task completed normally
        } catch (e: CancellationException) {
            // Task was cancelled - treat as an exception
            actualException = e
        } catch (e: ExecutionException) {
            // Extract the underlying cause of the execution exception
            actualException = e.cause
        } catch (e: InterruptedException) {
            // Handle thread interruption
            try {
                // InterruptedException clears the interrupt flag. Setting it again lets code
                // further up the stack still see the interrupt.
                Thread.currentThread().interrupt()
            } catch (e: SecurityException) {
                // Only this failure is logged here. actualException stays null, so the
                // uncaught-task log below is skipped.
                logger.log(
                    InternalLogger.Level.ERROR,
                    InternalLogger.Target.MAINTAINER,
                    TaskInterruptFailureMessage,
                    e,
                )
            }
        }
    }

    // Now check if we actually have an exception
    actualException?.let { exception ->
        logger.log(
            InternalLogger.Level.ERROR,
            listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY),
            UncaughtTaskMessage,
            exception,
        )
    }
}

/**
 * Message to log when an uncaught exception occurs during task execution.
 */
private object UncaughtTaskMessage : () -> String {
    override fun invoke(): String {
        return "Uncaught exception during the task execution"
    }
}

/**
 * Message to log when thread interruption state cannot be set during task execution.
 */
private object TaskInterruptFailureMessage : () -> String {
    override fun invoke(): String {
        return "Thread was unable to set its own interrupted state"
    }
}

/**
 * Attempts to sleep for a given amount of time but will restore the interrupted state
 * and return immediately if the thread is interrupted while sleeping.
 *
 * @param millis The length of time to sleep in milliseconds.
 * @param internalLogger The logger to be used for logging potential errors and warnings.
 * @return `true` if the sleep was interrupted, `false` otherwise.
 */
fun sleepInterruptibly(
    millis: Long,
    internalLogger: InternalLogger,
): Boolean {
    try {
        // A negative millis makes Thread.sleep throw IllegalArgumentException. That path logs a
        // warning and returns false without sleeping.
        Thread.sleep(millis)
        return false
    } catch (e: InterruptedException) {
        try {
            // The flag is restored so callers can see the interrupt after this returns.
            Thread.currentThread().interrupt()
        } catch (e: SecurityException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.MAINTAINER,
                SleepInterruptFailureMessage,
                e,
            )
        }
        // True tells polling callers such as awaitIdle to stop waiting.
        return true
    } catch (e: IllegalArgumentException) {
        internalLogger.log(
            InternalLogger.Level.WARN,
            InternalLogger.Target.MAINTAINER,
            NegativeSleepMessage,
            e,
        )
    }

    // Reached only after the negative-duration warning.
    return false
}
