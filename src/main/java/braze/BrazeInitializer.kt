/*
 * Builds a Braze SDK configuration from an API key and a notification channel name and applies it
 * with Braze.configure, so it must run before other Braze calls rely on that configuration.
 */
package braze

import android.content.Context
import com.braze.Braze
import com.braze.configuration.BrazeConfig

object BrazeInitializer {
    fun initialize(
        context: Context,
        apiKey: String,
        defaultNotificationChannelName: String,
    ) {
        // Firebase push registration and automatic push deep-link handling are switched on and
        // location collection is switched off; only the key and channel name vary between calls.
        val brazeConfig = BrazeConfig.Builder()
            .setApiKey(apiKey)
            .setCustomEndpoint("sdk.iad-07.braze.com")
            .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
            .setSmallNotificationIcon("ic_notification")
            .setDefaultNotificationChannelName(defaultNotificationChannelName)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setHandlePushDeepLinksAutomatically(true)
            .setIsLocationCollectionEnabled(false)
            .build()

        Braze.configure(context, brazeConfig)
    }
}
