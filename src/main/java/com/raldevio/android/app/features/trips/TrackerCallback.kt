/*
 * Watches navigation events from a browser tab opened on a tracker URL. When event 3 arrives, it
 * logs a failure exception tagged with that URL through the activity's logger, then logs each key
 * and value of the event extras, unless those extras carry error code 206.
 */
package com.raldevio.android.app.features.trips

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import com.raldevio.android.core.logging.logErrorWithKeys

class TrackerCallback(private val url: String, private val activity: TripDetailsActivity) :
    CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        if (navigationEvent == 3) {
            extras?.let { bundle ->
                if (bundle.getInt("navigationEventErrorCode") == 206) {
                    return
                }
            }
            val exception: Throwable = BusTrackerFailedToLoadException(url)
            activity.logger.logErrorWithKeys(
                "TripDetailsActivity",
                exception,
                mapOf("tracker_url" to url),
                exception.message!!
            )
            extras?.let { bundle ->
                for (key in bundle.keySet()) {
                    val value = bundle[key]
                    activity.logger.log("TripDetailsActivity", "Key: $key, Value: $value")
                }
            }
        }
    }
}
