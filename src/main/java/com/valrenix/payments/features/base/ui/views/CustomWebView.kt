/*
 * All the setup happens when options is assigned: the setter turns the Options into Callbacks,
 * enables JavaScript and DOM storage, installs a client whose three hooks all defer to the
 * injected handler, and then starts loading. The hooks read the callbacks property on every call,
 * so they always see the latest assignment. Assigning null clears the callbacks but still applies
 * the settings and the client, and loads nothing.
 */
package com.valrenix.payments.features.base.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import payments.intent.WebViewFallbackHandler
import payments.intent.WebViewRedirectHandler

/**
 * WebView whose page loads go through a redirect handler: reaching the success or cancel URL runs
 * its callback, and opening an outside app reports the payment as processing.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class CustomWebView @JvmOverloads constructor(
    context: Context,
    private val handler: WebViewRedirectHandler = WebViewFallbackHandler()
) : WebView(context) {

    class Options(
        val url: String? = null,
        val callbackSuccess: Pair<String, () -> Unit>? = null,
        val callbackCancel: Pair<String, () -> Unit>? = null,
        val callbackProcessing: (() -> Unit)? = null,
        val data: String? = null,
    )

    class Callbacks(
        val url: Pair<String, () -> Unit>? = null,
        val paymentId: Pair<String, () -> Unit>? = null,
        val onPageFinished: (() -> Unit)? = null,
        val onUrl: (() -> Unit)? = null,
    )

    private var callbacks: Callbacks? = null

    /**
     * Renames the JVM setter, because otherwise it would clash with setOptions(Options), which
     * compiles to the same signature.
     */
    @set:JvmName("assignOptions")
    var options: Options? = null
        set(value) {
            field = value
            // The fields change names on the way: callbackSuccess becomes url, callbackCancel
            // becomes paymentId and callbackProcessing becomes onUrl, while onPageFinished stays
            // null.
            callbacks = value?.let { Callbacks(it.callbackSuccess, it.callbackCancel, null, it.callbackProcessing) }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                // Returning true tells the WebView that the handler took the URL and that the page
                // should not load it.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    handler.shouldOverrideUrlLoading(view, request.url.toString(), callbacks, view.context)

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) =
                    handler.onPageStarted(view, url, favicon, callbacks, null)

                override fun onPageFinished(view: WebView?, url: String?) =
                    handler.onPageFinished(view, url, null, callbacks)
            }
            // When both url and data are set, both loads are started; the HTML goes in as UTF-8
            // with no base URL.
            value?.url?.let { loadUrl(it) }
            value?.data?.let { loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
        }

    fun setOptions(options: Options) {
        this.options = options
    }
}
