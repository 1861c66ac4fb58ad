/*
 * Runs a WebView that loads generated HTML whose script sends browser details back through a
 * JavaScript bridge, and turns that one callback into a suspending call. Instances come from
 * create, and init sets up the settings, installs the bridge and starts loading right away.
 * requestBrowserInfo parks the caller and stores a one-shot callback in the shared onBrowserInfo
 * field; the bridge parses the JSON and passes the outcome to whatever callback is stored. A
 * result that arrives while no request is pending is dropped, because the field is null then.
 */
package com.valrenix.payments.features.payment.ui.screens

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.model3.BrowserInfo
import app.payment.actions.BrowserInfoHtml
import app.sdk2.StartSdkScriptBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

 class BrowserInfoWebView private constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val guard = StartSdkScriptBuilder()

    // -- JavaScript Handler ----------------------------------------------
    private var onBrowserInfo: ((Result<BrowserInfo>) -> Unit)? = null
    /**
     * Exposed to page scripts under jsInterfaceName; WebView calls its annotated method on a
     * background thread, not the UI thread.
     */
    private inner class BrowserInfoJsBridge {
        @JavascriptInterface
        fun onReceiveBrowserInfo(browserInfoJson: String) {
            try {
                // A malformed payload, a missing key or a wrong value type throws JSONException,
                // which the catch below reports as a failed Result instead of crashing the bridge
                // thread.
                val json = JSONObject(browserInfoJson)
                val info = BrowserInfo(
                    browserTimeDifference = json.getString("browser_time_difference"),
                    colorDepth = json.getString("color_depth"),
                    javaEnabled = json.getBoolean("java_enabled"),
                    acceptBrowser = json.getString("accept_browser"),
                    acceptContent = json.getString("accept_content"),
                    acceptHeader = json.getString("accept_header")
                )

                onBrowserInfo?.invoke(Result.success(info))
            } catch (e: Exception) {
                onBrowserInfo?.invoke(Result.failure(e))
            }
        }
    }

    /**
     * Shared by the add and remove calls, so both refer to the same bridge registration.
     */
    private val jsInterfaceName = "AndroidHandler"

    // -- Init ------------------------------------------------------------
    init {
        setUpWebView()
    }

    private fun setUpWebView() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccessFromFileURLs = true
        webViewClient = BrowserInfoWebViewClient()
        webChromeClient = WebChromeClient()
        addJavascriptInterface(BrowserInfoJsBridge(), jsInterfaceName)

        BrowserInfoHtml().let {
            loadDataWithBaseURL(null, it.build(), "text/html", "UTF-8", null)
        }
    }

    /**
     * Suspends until the stored callback gets a result or the coroutine is cancelled; whichever
     * comes first sets finished, and only that first one resumes the continuation.
     */
    suspend fun requestBrowserInfo(): BrowserInfo =
        suspendCancellableCoroutine { cont ->
            var finished = false

            fun cleanup() {
                onBrowserInfo = null
                // Teardown errors are swallowed so cleanup can never throw out of a resume or
                // cancellation path.
                try { stopLoading(); removeJavascriptInterface(jsInterfaceName) } catch (_: Throwable) {}
            }

            onBrowserInfo = { res ->
                if (!finished && cont.isActive) {
                    finished = true
                    res.onSuccess { cont.resume(it) }
                    res.onFailure { cont.resumeWithException(it) }
                    cleanup()
                }
            }

            // Clears the callback on cancellation so a later bridge call finds null and does
            // nothing.
            cont.invokeOnCancellation {
                finished = true
                cleanup()
            }
        }

    companion object {
        fun create(context: Context): BrowserInfoWebView {
            return BrowserInfoWebView(context)
        }
    }

    class BrowserInfoWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
    }
}
