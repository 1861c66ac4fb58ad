/*
 * Installs a process-wide RxJava error handler that sorts errors by type. The handler first
 * unwraps an UndeliverableException to its direct cause. It then drops API, I/O and interruption
 * errors silently, and passes null-pointer, illegal-argument and illegal-state errors to the
 * current thread's uncaught exception handler. Anything else is logged.
 */
package app.rxerrors

import app.logging.Logger
import com.raldevio.android.api.network.models.ApiException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.IOException
import io.reactivex.rxjava3.functions.Consumer

object RxErrorHandler {
    /**
     * The logger is resolved through get only when an error reaches the logging branch.
     */
    fun install(logger: dagger.Lazy<Logger>) {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler(logger))
    }

    // Ignores network and interruption errors, hands programming errors to the thread's
    // uncaught exception handler and logs anything else.
    private class UndeliverableErrorHandler(private val logger: dagger.Lazy<Logger>) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            var cause = throwable
            if (cause is UndeliverableException) {
                // Only one level of wrapping is removed; a nested cause is checked as it is.
                cause = cause.cause!!
            }
            if (cause is ApiException || cause is IOException || cause is InterruptedException) {
                return
            }
            if (cause is NullPointerException || cause is IllegalArgumentException) {
                val currentThread = Thread.currentThread()
                // With the safe call, the error is dropped when the thread has no uncaught
                // exception handler.
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, cause)
                return
            }
            if (cause is IllegalStateException) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, cause)
                return
            }
            logger.get().error("RxRaldevioAppConfiguration", "Undeliverable exception received, not sure what to do", cause)
        }
    }
}
