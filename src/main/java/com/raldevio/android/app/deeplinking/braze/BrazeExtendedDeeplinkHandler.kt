package com.raldevio.android.app.deeplinking.braze

import android.content.Context
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher
import com.raldevio.android.core.logging.logError
import app.logging.Logger

/**
 * This class intercepts deeplinks coming from Braze. If the Deeplinking lib supports
 * them and they aren't marked as being supposed to be launched in a WebView, they are
 * handled by it. Any other deeplink is left to Braze's default handling.
 */
class BrazeExtendedDeeplinkHandler(
    private val deeplinkDispatcher: dagger.Lazy<DeeplinkDispatcher>,
    private val logger: dagger.Lazy<Logger>
) : BrazeDeeplinkHandler() {

    /**
     * Only URIs the dispatcher supports and that are not meant for a WebView bypass Braze; the
     * dispatcher is fetched lazily each time.
     */
    override fun gotoUri(context: Context, uriAction: UriAction) {
        if (!uriAction.useWebView && deeplinkDispatcher.get().isSupported(uriAction.uri)) {
            deeplinkDispatcher.get().dispatch(context, uriAction.uri)
            return
        }

        // If the deeplinking lib can't handle the deeplink, we let Braze do it instead
        val exception = BrazeUnsupportedDeeplinkException("Falling back to Braze's default deeplink handling for uri: ${uriAction.uri}")
        // This fallback is logged as an error on every call so unsupported links show up in
        // reports, though Braze still opens them.
        logger.get().logError("BrazeExtendedDeeplinkHandler", exception, exception.message!!)

        super.gotoUri(context, uriAction)
    }
}
