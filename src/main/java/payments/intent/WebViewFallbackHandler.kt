/*
 * Falls back inside the WebView. When IntentRedirectHandler cannot open the target app, the
 * browser_fallback_url extra, if any, is loaded in place. onPageFinished is reported even when
 * there is no extra.
 */
package payments.intent

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.valrenix.payments.features.base.ui.views.CustomWebView

/**
 * WebView Fallback Handler
 * */
class WebViewFallbackHandler : IntentRedirectHandler() {
    override fun openFallbackUrl(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent) {
        intent.getStringExtra("browser_fallback_url")?.let { fallback ->
            view.loadUrl(Uri.parse(fallback).toString())
        }
        callbacks?.onPageFinished?.let { it() }
    }
}
