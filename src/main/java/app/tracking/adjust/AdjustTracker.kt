/*
 * Sends trackable events to Adjust and keeps Adjust's Google DMA consent flags current. An event
 * goes out only when its class has an AdjustEvent annotation whose mapper is an object
 * implementing AdjustEventMapper, which builds the Adjust events using tokens from
 * AdjustInitializer. Creating the tracker pushes the first consent state and ends the
 * first-session delay.
 */
package app.tracking.adjust

import app.consent.TrackingConsentData
import adjustevents.AdjustEventMapper
import app.tracking2.Trackable
import app.tracking2.Tracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.raldevio.android.tracking.trackers.adjust.annotations.AdjustEvent

class AdjustTracker(trackingConsentData: TrackingConsentData): Tracker {
    init {
        onConsentChanged(trackingConsentData)
    }

    override fun track(trackable: Trackable) {
        val adjustEventAnnotation = trackable::class.annotations.firstOrNull { it is AdjustEvent } as? AdjustEvent
        if (adjustEventAnnotation != null) {
            trackMappedEvents(trackable, adjustEventAnnotation)
        }
    }

    override fun onConsentChanged(consentData: TrackingConsentData) {
        val adjustThirdPartySharing = AdjustThirdPartySharing(true)
        // The eea flag is always sent as "1"; the other two flags follow consent as "1" or "0".
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1")
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", toAdjustConsentValue(consentData.isAdUserDataEnabled))
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", toAdjustConsentValue(consentData.isAdPersonalizationEnabled))
        Adjust.trackThirdPartySharing(adjustThirdPartySharing)
        Adjust.endFirstSessionDelay()
    }

    private fun trackMappedEvents(trackable: Trackable, adjustAnnotation: AdjustEvent) {
        // objectInstance is null when the mapper class is not an object declaration, so such
        // events are never sent.
        val mapperObjectInstance = adjustAnnotation.mapper.objectInstance
        if (mapperObjectInstance is AdjustEventMapper<*>) {
            @Suppress("UNCHECKED_CAST")
            val adjustEventList = (mapperObjectInstance as AdjustEventMapper<Trackable>).mapToAdjustEvents(trackable, AdjustInitializer)
            adjustEventList?.forEach { Adjust.trackEvent(it) }
        }
    }

    private fun toAdjustConsentValue(enabled: Boolean): String = if (enabled) "1" else "0"

}
