package payments.intent

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.valrenix.payments.features.base.ui.views.CustomWebView
import app.ui.utils.urlDecode

/**
 * Base class for handling redirects from WebView (Template Method pattern)
 */
abstract class WebViewRedirectHandler {

    /**
     * Handles the loading of an URL. Returns false only for https URLs, so the WebView loads
     * those itself.
     */
    open fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
        callbacks: CustomWebView.Callbacks?,
        context: Context
    ): Boolean {
        invokeMatchingCallback(url, callbacks)
        if (url.startsWith("intent://") || url.startsWith("market://")) {
            val intent = parseIntentUrl(url)
            openIntent(view, url, callbacks, intent, context)
        }
        // Any non-https URL, including http and intent schemes, returns true, so the WebView does
        // not load it.
        return !url.startsWith("https://")
    }

    open fun onPageStarted(
        webView: WebView,
        url: String,
        favicon: Bitmap?,
        callbacks: CustomWebView.Callbacks?,
        callback: ((Boolean) -> Unit)?
    ) {
        callback?.invoke(true)
        invokeMatchingCallback(url, callbacks)
    }

    open fun onPageFinished(
        view: WebView?,
        url: String?,
        callback: ((Boolean) -> Unit)?,
        callbacks: CustomWebView.Callbacks?
    ) {
        callback?.invoke(false)
        callbacks?.onPageFinished?.let { it() }
    }

    abstract fun openIntent(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent, context: Context)

    /**
     * Parses the intent://-scheme URL to detect the scheme and if there is a parameter
     * browser_fallback_url for the case when opening a custom scheme is not successful.
     * Returns an ACTION_VIEW Intent built from these values.
     */
    private fun parseIntentUrl(intentUrl: String): Intent {
        val metadata = intentUrl.split("#Intent;")
        if (metadata.isEmpty()) return Intent(Intent.ACTION_VIEW)
        val scheme = metadata[0]
        val parsedQueryParams = metadata.getOrNull(1)?.split(";")
        val queryParameters = parsedQueryParams?.associate { data ->
            val entries = data.split("=")
            // A pair without '=' such as "end" maps to null; for a repeated key, associate keeps
            // the last value.
            entries[0] to entries.getOrNull(1)
        } ?: emptyMap()
        val schemeValue = queryParameters["scheme"]
        val uriValue = Uri.decode(scheme)

        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uriValue.replace("intent://", "$schemeValue://"))
            queryParameters["package"]?.let {
                `package` = it
            }
            queryParameters["S.browser_fallback_url"]?.let { fallback ->
                val fallbackUrl = Uri.decode(fallback)
                val fallbackScheme = Uri.parse(fallbackUrl).scheme?.lowercase()
                // Only an http or https fallback is attached as an extra; other schemes are
                // dropped.
                if (fallbackScheme == "https" || fallbackScheme == "http") {
                    putExtra("browser_fallback_url", fallbackUrl)
                }
            }
        }
    }

    private fun invokeMatchingCallback(url: String, callbacks: CustomWebView.Callbacks?) {
        val urlCallback = urlDecode(callbacks?.url?.first)
        val paymentIdCallback = urlDecode(callbacks?.paymentId?.first)
        // Only the first matching branch runs, so a URL containing both values fires the url
        // callback, not the paymentId one; URLs containing url_redirect fire neither.
        when {
            url.contains("$urlCallback") && !url.contains("url_redirect") -> callbacks?.url?.second?.let { it() }
            url.contains("$paymentIdCallback") && !url.contains("url_redirect") -> callbacks?.paymentId?.second?.let { it() }
        }
    }
}
