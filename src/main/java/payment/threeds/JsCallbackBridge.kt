/*
 * Lets page JavaScript resume a waiting coroutine once, cancelling the pending native timeout it
 * shares with TimeoutTask.
 */
package payment.threeds

import android.os.Handler
import android.webkit.JavascriptInterface
import kotlinx.coroutines.CancellableContinuation

/**
 * JavascriptInterface to receive callbacks from the WebView
 */
class JsCallbackBridge(
    private val handler: Handler,
    private val timeoutTask: Runnable,
    private val continuation: CancellableContinuation<String?>
) {
    @JavascriptInterface
    fun onCallback(result: String?) {
        handler.removeCallbacks(timeoutTask)
        // Guards against a second resume, which would throw, after the timeout or an earlier
        // callback.
        if (continuation.isActive) {
            continuation.resume(result, null)
        }
    }
}
