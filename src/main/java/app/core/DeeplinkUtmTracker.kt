/*
 * Reads the utm_* query parameters of a deep link and reports them as one
 * NavigatedToAppFromDeepLink event. trackDeeplink parses a string and delegates to
 * trackDeeplinkUri. No event is sent when there is no utm_* parameter.
 */
package app.core

import android.net.Uri
import app.analytics.NavigatedToAppFromDeepLink
import app.tracking2.TrackerDispatcher

object DeeplinkUtmTracker {
    private fun sendDeeplinkUtmEvent(params: MutableMap<String, String>, tracker: TrackerDispatcher) =
        tracker.dispatchTrack(
            NavigatedToAppFromDeepLink(
                utmSource = params["utm_source"],
                utmMedium = params["utm_medium"],
                utmCampaign = params["utm_campaign"],
                utmContent = params["utm_content"],
                utmTerm = params["utm_term"],
            )
        )

    /**
     * Tracks UTM parameters from a deep link
     */
    fun trackDeeplinkUri(deeplink: Uri, tracker: TrackerDispatcher) {
        val utmParams = mutableMapOf<String, String>()
        // Example: "?utm_source=mail&id=3" yields only utm_source; getQueryParameter returns the
        // first value of a repeated name.
        for (param in deeplink.queryParameterNames) if (param.startsWith("utm_")) {
            val paramValue = deeplink.getQueryParameter(param)!!
            utmParams[param] = paramValue
        }
        // Only the five utm keys read by sendDeeplinkUtmEvent reach the event.
        if (utmParams.isNotEmpty()) sendDeeplinkUtmEvent(utmParams, tracker)
    }

    fun trackDeeplink(deeplink: String, tracker: TrackerDispatcher) =
        trackDeeplinkUri(Uri.parse(deeplink), tracker)
}
