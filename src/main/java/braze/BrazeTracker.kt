/*
 * Sends app tracking events to Braze. Construction sets Braze log verbosity and picks the Braze
 * user: the given user id, or else the device id when Braze has no user yet. It then applies the
 * initial consent. track switches the Braze user on login or purchase confirmation, records
 * location and logs a location-dismissal event. Then, for any trackable whose class carries a
 * BrazeEvent annotation, it maps the trackable to properties and logs a custom event tagged with
 * the brand identifier. Consent changes set or clear the advertising id Braze reports.
 */
package braze

import android.util.Log
import app.analytics.events.UserLoggedIn
import app.consent.TrackingConsentData
import app.device.CoroutineDispatcherProvider
import device.DeviceIdSource
import app.location.LocationTrackable
import app.logging.Logger
import app.tracking2.Tracker
import app.tracking2.Trackable
import app.tracking3.AdvertisingIdProvider
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.BrazeLogger
import com.raldevio.android.core.logging.logError
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import com.raldevio.android.tracking.trackables.search.AllowLocationUse
import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mapper.PropertiesMapper

class BrazeTracker(
    private val braze: Braze,
    private val advertisingIdProvider: AdvertisingIdProvider,
    deviceIdProvider: dagger.Lazy<DeviceIdSource>,
    userId: String?,
    private var trackingConsentData: TrackingConsentData,
    verboseLogging: Boolean,
    private val logger: dagger.Lazy<Logger>,
    private val applicationScope: CoroutineScope,
    private val coroutinesDispatcher: CoroutineDispatcherProvider,
    private val brandIdentifier: String,
) : Tracker {
    init {
        if (verboseLogging) {
            BrazeLogger.logLevel = Log.VERBOSE
        } else {
            BrazeLogger.logLevel = Log.WARN
        }

        // A given user id always wins; otherwise an existing non-empty Braze user is kept
        // untouched.
        if (userId != null) {
            braze.changeUser(userId)
        } else if (braze.currentUser?.userId.isNullOrEmpty()) {
            // Without a known user, identify the Braze user by the device id
            braze.changeUser(deviceIdProvider.get().deviceId)
        }

        // Runs once during construction, so the advertising id already matches the consent passed
        // in.
        onConsentChanged(trackingConsentData)
    }

    private fun logEvent(
        name: String,
        properties: BrazeProperties?,
    ) {
        logger.get()
            .debug("BrazeTracker", "Logging Braze event: $name with properties: ${properties?.forJsonPut()}")

        // The mapper may return null, so an empty property set is created and the whitelabel
        // property is always attached.
        val event: BrazeProperties = properties ?: BrazeProperties()
        event.addProperty("whitelabel", brandIdentifier)
        braze.logCustomEvent(name, event)
    }

    private fun trackAnnotatedEvent(
        trackable: Trackable,
        event: BrazeEvent,
    ) {
        val name = event.name
        // Only Kotlin object declarations give a non-null objectInstance, so a mapper declared as
        // a plain class leaves mapper null and no event is logged.
        val mapper = event.propertiesMapper.objectInstance as? PropertiesMapper<Trackable>
        // map runs before shouldTrack is checked, so it runs even for trackables that are then
        // dropped.
        val properties = mapper?.map(trackable)

        if (mapper != null && mapper.shouldTrack(trackable)) {
            logEvent(name, properties)
        }
    }

    override fun onConsentChanged(consentData: TrackingConsentData) {
        trackingConsentData = consentData
        if (consentData.isAdStorageEnabled) {
            // The advertising id lookup runs on the IO dispatcher in the application scope; any
            // exception is logged and not rethrown.
            applicationScope.launch(coroutinesDispatcher.io) {
                try {
                    val advertisingId = advertisingIdProvider.getAdvertisingIdInfo()
                    // A null id is sent as an empty string.
                    braze.setGoogleAdvertisingId(
                        advertisingId.id ?: "",
                        advertisingId.isLimitAdTrackingEnabled,
                    )
                } catch (e: Exception) {
                    logger.get().logError(
                        "BrazeTracker",
                        e,
                        "Failed to get AdvertisingIdInfo",
                    )
                }
            }
        } else {
            // Without ad storage consent, the id is cleared and limited ad tracking is reported as
            // enabled.
            braze.setGoogleAdvertisingId("", true)
        }
    }

    override fun track(trackable: Trackable) {
        if (trackable is UserLoggedIn) {
            logger.get().info("BrazeTracker", "Setting Braze user id to ${trackable.userId}")
            braze.changeUser(trackable.userId)
        }
        else if (trackable is ViewConfirmation) {
            val purchaserId = trackable.purchaserId?.toString()
            // The user changes only when the ids differ: purchaser 42 while Braze already holds
            // "42" makes no call.
            if (purchaserId !=null && braze.currentUser?.userId != purchaserId) {
                braze.changeUser(purchaserId)
            }
        } else if (trackable is LocationTrackable) {
            // The current user is fetched through a callback, so the location is set whenever that
            // callback runs.
            braze.getCurrentUser { brazeUser ->
                brazeUser!!.setLastKnownLocation(trackable.latitude, trackable.longitude)
            }
        } else if (trackable is AllowLocationUse && !trackable.isAllowed) {
            braze.logCustomEvent("location_consent_dismissed")
        }

        // Runs after the type-specific branches, so an annotated UserLoggedIn logs its event under
        // the new user; only the first BrazeEvent annotation is used.
        val annotation = trackable::class.annotations.filterIsInstance<BrazeEvent>().firstOrNull()
        if (annotation != null) {
            trackAnnotatedEvent(trackable, annotation)
        }
    }
}
