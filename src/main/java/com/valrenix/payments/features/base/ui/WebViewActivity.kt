/*
 * A bare WebView fills the whole screen; if there is no startUrl extra, nothing loads.
 */
package com.valrenix.payments.features.base.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

/** Shows the page at the "startUrl" extra, under the "title" extra, inside the app (see openWebView). */
class WebViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("startUrl")?.let(webView::loadUrl)
    }
}
