package payments.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import com.valrenix.payments.features.base.ui.views.CustomWebView

/**
 * Base class for opening intent paths in the app they point to
 */
abstract class IntentRedirectHandler : WebViewRedirectHandler() {

    override fun openIntent(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent, context: Context) {
        try {
            view.stopLoading()
            // getPackageInfo throws NameNotFoundException when the target package is not
            // installed, so the catch sends the URL to the fallback before any activity starts.
            view.context.packageManager.getPackageInfo(intent.`package` ?: "", 0)
            // Replaces any flags parsed from the URL; NEW_TASK lets startActivity work when
            // context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            callbacks?.onPageFinished?.let { it() }
            callbacks?.onUrl?.let { it() }
        } catch (e: PackageManager.NameNotFoundException) {
            openFallbackUrl(view, url, callbacks, intent)
        } catch (e: ActivityNotFoundException) {
            openFallbackUrl(view, url, callbacks, intent)
        }

        if (url.startsWith("market://")) {
            try {
                openMarketUrl(url, context)
                callbacks?.onUrl?.let { it() }
            } catch (e: Exception) {

            }
            callbacks?.onPageFinished?.let { it() }
        }
    }

    private fun openMarketUrl(marketUrl: String, context: Context) {
        val playStoreIntent = Intent(Intent.ACTION_VIEW)
        playStoreIntent.data = Uri.parse(marketUrl)
        playStoreIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(playStoreIntent)
    }

    abstract fun openFallbackUrl(view: WebView, url: String, callbacks: CustomWebView.Callbacks?, intent: Intent)
}
