/*
 * Handles a redirect intent by loading its browser_fallback_url extra in the same WebView, without
 * starting the intent itself.
 */
package payments.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.valrenix.payments.features.base.ui.views.CustomWebView

/**
 *  Direct Fallback Handler
 * */
class DirectFallbackHandler : WebViewRedirectHandler() {
    override fun openIntent(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent, context: Context) {
        // Without that extra nothing loads, yet onPageFinished below still fires.
        intent.getStringExtra("browser_fallback_url")?.let { fallback ->
            view.loadUrl(Uri.parse(fallback).toString())
        }
        callbacks?.onPageFinished?.let { it() }
    }
}
