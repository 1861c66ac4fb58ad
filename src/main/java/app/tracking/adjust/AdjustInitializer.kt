/*
 * Configures and starts the Adjust SDK, choosing sandbox or production environment and log level,
 * and keeps the supplied event tokens in a process-wide singleton so event mappers can read them
 * through getEventTokens. Until initialize runs, every token is an empty string.
 */
package app.tracking.adjust

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

object AdjustInitializer {
    private var eventTokens = AdjustEventTokens("", "", "", "")

    fun initialize(
        context: Context,
        isSandbox: Boolean,
        adjustAppToken: String,
        fbAppId: String?,
        eventTokens: AdjustEventTokens,
        onDeferredDeeplink: (Uri) -> Unit
    ) {
        AdjustInitializer.eventTokens = eventTokens
        val adjustConfig = AdjustConfig(
            context,
            adjustAppToken,
            if (isSandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        adjustConfig.setLogLevel(if (isSandbox) LogLevel.DEBUG else LogLevel.WARN)
        if (fbAppId != null) {
            adjustConfig.setFbAppId(fbAppId)
        }
        // Holds back the first session until endFirstSessionDelay is called, which AdjustTracker
        // does after sending consent.
        adjustConfig.enableFirstSessionDelay()
        adjustConfig.setOnDeferredDeeplinkResponseListener { deeplink: Uri ->
            onDeferredDeeplink(deeplink)
            false // Prevent Deferred deep link opening
        }
        Adjust.initSdk(adjustConfig)
    }

    fun getEventTokens(): AdjustEventTokens = eventTokens

}
