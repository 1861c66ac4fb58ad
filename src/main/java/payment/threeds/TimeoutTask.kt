/*
 * Resumes a waiting collection coroutine with CANCEL when the posted delay elapses, and does
 * nothing if it already resumed or was cancelled.
 */
package payment.threeds

import kotlinx.coroutines.CancellableContinuation

class TimeoutTask(
    private val continuation: CancellableContinuation<String?>
) : Runnable {
    override fun run() {
        if (continuation.isActive) {
            continuation.resume("CANCEL", null)
        }
    }
}
