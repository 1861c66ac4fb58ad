/*
 * Obtains a device id by loading a small page into a WebView whose script calls a third-party SDK
 * and reports back through a JavaScript interface. A partner id is worked out on the IO dispatcher
 * first. The WebView is then built on the main thread inside a cancellable suspension. The bridge
 * resumes the coroutine with the reported value, or null when it is blank, and schedules the
 * WebView's destruction. Cancelling the caller also destroys the WebView.
 */
package app.fingerprint

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.countries2.ProviderInfo2
import app.di5.DependencyModule
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import repositories.ParamsRepositoryPayment

internal suspend fun collectDeviceFingerprint(context: Context, providers: List<ProviderInfo2>?): String? {
    // Providers passed in take precedence, then the injected repository's list, then an empty
    // list. The block returns an empty string, and that string is what gets interpolated as
    // partnerId.
    val merchantId = withContext(Dispatchers.IO) {
        val safeProviders = providers
            ?: DependencyModule.getInjector(context).getOrNull<ParamsRepositoryPayment>()?.providers()
            ?: emptyList()
        val coinflowEntry = safeProviders.firstOrNull { it.code == "COINFLOW" }
        ""
    }
    // WebView must be created and driven on the main thread, so the whole suspension runs under
    // Dispatchers.Main.
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<String?> { cont ->
            val html = """
                <!DOCTYPE html>
                <html>
                <head>
                  <meta charset="UTF-8">
                  <meta name="viewport" content="width=device-width,initial-scale=1">
                  <script src="https://sdk.nsureapi.com/sdk.js"></script>
                </head>
                <body>
                <script>
                  (function () {
                    const cb = v => AndroidCallbackHandler.onCallback(v ?? null);
                    const sdk = window.nSureSDK;

                    sdk?.init?.({
                      appId: 'YOUR_NSURE_APP_ID',
                      partnerId: '$merchantId'
                    });

                    const result = sdk?.getDeviceId?.();
                    (typeof result === 'string'
                      ? Promise.resolve(result)
                      : (result?.then ? result : Promise.resolve(null))
                    ).then(cb).catch(() => cb(null));
                  })();
                </script>
                </body>
                </html>
                """.trimIndent()

            val web = WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                WebView.setWebContentsDebuggingEnabled(false)
                // Registered before the page loads so the script finds AndroidCallbackHandler when
                // it runs. The script resolves either a plain string or a promise, and a rejected
                // promise sends null.
                addJavascriptInterface(JsCallbackBridge(cont, this), "AndroidCallbackHandler")
                loadDataWithBaseURL("https://checkout.example", html, "text/html", "utf-8", null)
            }

            // If the caller is cancelled before the page calls back, this is the path that
            // releases the WebView.
            cont.invokeOnCancellation { web.destroy() }
        }
    }
}

// Receives the device id from the page script; blank values resume as null.
private class JsCallbackBridge(
    private val cont: CancellableContinuation<String?>,
    private val view: WebView
) {
    @JavascriptInterface
    @Suppress("unused")
    fun onCallback(value: String?) {
        // The isActive check ignores any callback after the first resumption or after
        // cancellation. A value such as "  " resumes as null.
        if (cont.isActive) cont.resume(value?.takeIf { it.isNotBlank() }) { }
        // JavascriptInterface methods are invoked on a background thread, so destruction is posted
        // to the WebView's own thread.
        view.post { view.destroy() }
    }
}
