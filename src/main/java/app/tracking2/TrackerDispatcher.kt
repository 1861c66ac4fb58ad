package app.tracking2

import app.consent.TrackingConsentData
import com.raldevio.android.tracking.trackers.amplitude.AmplitudeTracker
import unnamed.SdkInitializer

open class TrackerDispatcher : SdkInitializer.InitCallback, Tracker {
    private val trackers: MutableList<Tracker> = mutableListOf()

    fun addTracker(tracker: Tracker): Boolean = trackers.add(tracker)

    /**
     * Only an AmplitudeTracker supplies the device id; null when none was added.
     */
    fun getDeviceId(): String? = trackers.filterIsInstance<AmplitudeTracker>().firstOrNull()?.getDeviceId()

    /**
     * Every track method called from that class will use those trackers.
     */
    open fun dispatchTrack(trackable: Trackable) = trackers.forEach { tracker -> tracker.track(trackable) }

    /** Screens that inject a Tracker get this dispatcher; a track call reaches every tracker. */
    override fun track(trackable: Trackable) = dispatchTrack(trackable)

    fun dispatchConsent(trackingConsentData: TrackingConsentData) =
        trackers.forEach { tracker ->
            tracker.onConsentChanged(trackingConsentData)
        }

    /**
     * Passed only to trackers that also implement InitCallback; the rest never see the session id.
     */
    override fun onResult(sessionId: String) = trackers.filterIsInstance<SdkInitializer.InitCallback>().forEach { it.onResult(sessionId) }
}
