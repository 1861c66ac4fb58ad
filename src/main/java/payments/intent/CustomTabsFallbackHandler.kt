/*
 * Supplies the fallback for IntentRedirectHandler. When the target app cannot be opened, the http
 * or https browser_fallback_url extra is launched in a Custom Tab. With no extra, it returns
 * before any callback fires.
 */
package payments.intent

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.valrenix.payments.features.base.ui.views.CustomWebView
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Using custom tabs as a fallback mechanism.
 */
class CustomTabsFallbackHandler : IntentRedirectHandler() {
    override fun openFallbackUrl(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent) {
        val fallbackUrl = intent.getStringExtra("browser_fallback_url") ?: return
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(
            view.context,
            Uri.parse(fallbackUrl)
        )
        callbacks?.onPageFinished?.let { it() }
        callbacks?.onUrl?.let { it() }
    }
}
