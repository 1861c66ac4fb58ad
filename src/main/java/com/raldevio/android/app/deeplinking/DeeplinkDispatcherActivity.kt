/*
 * Receives a deep link as the intent's data, logs it and tracks any external referrer, then passes
 * the link to the injected dispatcher and finishes. Links on the short-link host are first
 * resolved through Adjust, which calls back asynchronously, so dispatching runs in a lifecycle
 * coroutine. Other links are reported to Adjust and dispatched unchanged. The splash screen stays
 * up for the activity's whole short life.
 */
package com.raldevio.android.app.deeplinking

import app.analytics.ReferrerTrackable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import extensions.getExternalReferrer
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.Logger
import app.tracking2.TrackerDispatcher

class DeeplinkDispatcherActivity : DeeplinkActivityBase() {

    companion object {
        // Opens the dispatcher on the given link, which it routes like any incoming deep link.
        fun newIntent(context: Context, deeplink: String): Intent =
            Intent(context, DeeplinkDispatcherActivity::class.java).setData(Uri.parse(deeplink))

        // Opens the user's trips (the route of an "account/trips" link).
        fun createIntent(context: Context): Intent = newIntent(context, "raldevio://account/trips")
    }

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var tracker: TrackerDispatcher

    lateinit var splashScreen: SplashScreen

    @Inject
    lateinit var deeplinkDispatcher: Provider<DeeplinkDispatcher>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API requires installation before super.onCreate, so this line must
        // stay first.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        val uri: Uri? = intent.data

        logger.debug("DeeplinkDispatcherActivity", "Received uri: %s", uri)

        // Referrer tracking happens before dispatch, so it is recorded even when the link is
        // absent.
        getExternalReferrer()?.let {
            tracker.dispatchTrack(ReferrerTrackable(it))
        }

        dispatchDeeplink(uri)
    }

    private fun dispatchDeeplink(uri: Uri?) {
        // An intent without data has nothing to route, so the activity simply closes.
        if (uri == null) {
            finish()
            return
        }

        // The condition never becomes false, so the splash remains until finish() removes the
        // activity.
        splashScreen.setKeepOnScreenCondition {
            shouldKeepSplash()
        }

        lifecycleScope.launch {

            // Only short links need resolving; any other link is reported to Adjust for
            // attribution and dispatched as received.
            if (!uri.isShortLinkHost()) {
                Adjust.processDeeplink(AdjustDeeplink(uri), applicationContext)

                deeplinkDispatcher.get().dispatch(this@DeeplinkDispatcherActivity, uri)
                finish()
                return@launch
            }

            val resolvedUri = resolveUri(uri)

            logger.debug("DeeplinkDispatcherActivity", "Resolved uri: %s", resolvedUri)

            deeplinkDispatcher.get().dispatch(this@DeeplinkDispatcherActivity, resolvedUri)
            finish()

        }
    }

    private fun Uri.isShortLinkHost(): Boolean {
        return this.host == "shortlinks.example"
    }

    private fun shouldKeepSplash(): Boolean {
        return true
    }
    /**
     * Suspends until Adjust's callback resumes the continuation with the resolved link. If 10 000
     * ms pass first, the result is null; a null result falls back to the requested URI. The same
     * happens when the callback delivers null.
     */
    private suspend fun resolveUri(requestUri: Uri): Uri {
        return withTimeoutOrNull(10_000) {
            suspendCancellableCoroutine {  cont ->
                val adjustDeeplink = AdjustDeeplink(requestUri)
                Adjust.processAndResolveDeeplink(adjustDeeplink, applicationContext) {
                    cont.resume(it)
                }
            }
        }
            ?.let { Uri.parse(it) }
            // return the initialUri from the Intent if the resolvedUri is null for some reason
            ?: requestUri
    }
}
