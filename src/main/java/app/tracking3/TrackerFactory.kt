/*
 * Builds analytics trackers for several vendors and returns each as the app's Tracker type, so
 * callers hold only that interface. The Amplitude, Braze, Firebase and Forter handles come from
 * the vendor's getInstance, so repeated calls wrap the same shared client in a new tracker object.
 * The Amplitude and Forter factories also run the wrapper's setup before returning. The Adjust,
 * Braze and Firebase factories only construct the wrapper.
 */
package app.tracking3

import android.app.Application
import android.content.Context

import com.amplitude.api.Amplitude
import app.consent.TrackingConsentData
import kotlinx.coroutines.CoroutineScope
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.logging.Logger
import javax.inject.Provider
import app.tracking.adjust.AdjustTracker
import app.analytics.firebase.FirebaseTracker
import app.tracking4.ForterAnalyticsTracker
import app.tracking2.Tracker

import braze.BrazeTracker

import com.braze.Braze
import com.raldevio.android.tracking.trackers.amplitude.AmplitudeTracker
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener
import com.forter.mobile.fortersdk.ForterSDK
import com.google.firebase.analytics.FirebaseAnalytics
import com.raldevio.android.core.firely.RemoteConfigs
import device.DeviceIdSource

object TrackerFactory {

    fun createConsentTracker(trackingConsentData: TrackingConsentData): Tracker {
        // The consent tracker is the Adjust wrapper, built from consent data alone with no context
        // or SDK handle.
        return AdjustTracker(trackingConsentData)
    }

    fun createAmplitudeTracker(
        application: Application,
        apiKey: String,
        localeProvider: LocaleProvider,
        logger: Logger,
        sessionIdListener: SessionIdListener,
        notificationsEnabled: Boolean,
        remoteConfigs: dagger.Lazy<RemoteConfigs>,
        enableLogging: Boolean,
        brand: String,
    ): Tracker {
        // This is the SDK's default shared Amplitude client, which the wrapper below is then
        // configured against.
        val amplitudeClient = Amplitude.getInstance()

        val tracker =
            AmplitudeTracker(
                localeProvider,
                amplitudeClient,
                logger,
                sessionIdListener,
                notificationsEnabled,
                brand,
                remoteConfigs = remoteConfigs,
            )

        // initialize runs with the application, key and logging flag before the tracker is
        // returned, so this factory never hands out an uninitialized Amplitude tracker.
        tracker.initialize(application, apiKey, enableLogging)

        return tracker
    }

    fun createBrazeTracker(
        context: Context,
        deviceIdProvider: dagger.Lazy<DeviceIdSource>,
        userId: String?,
        trackingConsentData: TrackingConsentData,
        remoteConfigEnabled: Boolean,
        logger: dagger.Lazy<Logger>,
        applicationScope: CoroutineScope,
        coroutinesDispatcher: CoroutineDispatcherProvider,
        brandIdentifier: String,
    ): Tracker {
        val braze = Braze.getInstance(context)
        // The advertising id provider is created here rather than injected, so BrazeTracker always
        // gets one bound to this same context.
        val advertisingIdProvider = AdvertisingIdProvider(context)

        return BrazeTracker(
            braze,
            advertisingIdProvider,
            deviceIdProvider,
            userId,
            trackingConsentData,
            remoteConfigEnabled,
            logger,
            applicationScope,
            coroutinesDispatcher,
            brandIdentifier,
        )
    }

    fun createFirebaseTracker(
        context: Context,
        logger: Logger,
    ): Tracker {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(
                context,
            )

        return FirebaseTracker(
            firebaseAnalytics,
            logger,
        )
    }

    fun createForterTracker(
        application: Application,
        logger: Logger,
        isDebugMode: Boolean,
        forterSiteId: String,
        onInit: (Any?) -> Unit,
    ): Tracker {
        val sdk = ForterSDK.getInstance()
        val tracker = ForterAnalyticsTracker(sdk, logger)
        // init receives the site id, debug flag and onInit callback before the return; this
        // factory does not wait for onInit to be called.
        tracker.init(application, forterSiteId, isDebugMode, onInit)

        return tracker
    }
}
