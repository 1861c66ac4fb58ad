/*
 * Wipe task that deletes a directory through the FileMover and retries via RetryUtils. A null
 * directory is only logged as a maintainer warning, and nothing is deleted.
 */
package app.zallelix

import com.datadog.android.api.InternalLogger
import retry.RetryUtils
import storage.FileMover
import java.io.File
import java.util.concurrent.TimeUnit

internal class DirectoryWiper(
    val directory: File?,
    val fileMover: FileMover,
    private val internalLogger: InternalLogger
) : WipeTask {

    override fun run() {
        directory ?: run {
            internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER) {
                NULL_DIRECTORY_MESSAGE
            }
            return
        }

        // Up to 3 attempts, waiting timeoutNanos between them
        RetryUtils.retryWithDelay(3, timeoutNanos, internalLogger) {
            fileMover.delete(directory)
        }
    }

    companion object {

        private val NULL_DIRECTORY_MESSAGE = "Can't wipe data from a null directory"

        /**
         * 500 ms converted to 500,000,000 nanoseconds.
         */
        private val timeoutNanos = TimeUnit.MILLISECONDS.toNanos(500)
    }
}
