/*
 * Each provide function builds one tracker through TrackerFactory, and provideTrackerComposite
 * registers them all on one TrackerDispatcher. Which tracker a function builds is set by its
 * factory call, not its name: provideAnalyticsTracker makes the Amplitude tracker,
 * provideAmplitudeTracker the Braze one, and provideSdkTracker the consent tracker. The signed-in
 * user id and the stored tracking consent are read once, when a tracker is made, so a later change
 * does not reach that tracker through this module.
 */
package app.di4

import android.Manifest
import android.app.Application
import android.content.Context
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.session.UserDataManager
import app.tracking2.Tracker
import app.tracking2.TrackerDispatcher
import app.tracking3.TrackerFactory
import application.ApplicationInterface
import com.raldevio.android.app.managers.UrlValidator
import com.raldevio.android.core.firely.RemoteConfigs
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener
import device.DeviceIdSource
import kotlinx.coroutines.CoroutineScope

/** Builds the app's trackers and the dispatcher that fans each event out to all of them. */
class AnalyticsModule {

    /** Forter device tracking; the device UID it reports is kept as the user's mobile UID. */
    fun provideDeviceTracker(application: Application, appConfig: ApplicationInterface, logger: Logger, userManager: UserDataManager): Tracker =
        TrackerFactory.createForterTracker(application, logger, appConfig.isDebugBuild, "FORTER_SITE_ID") { userManager.saveMobileUid(it as String) }

    /**
     * The notification result comes from permissionChecker once, when the tracker is built;
     * RemoteConfigs stays lazy and is passed on unresolved.
     */
    fun provideAnalyticsTracker(
        application: Application, appConfig: ApplicationInterface, localeProvider: LocaleProvider, logger: Logger,
        sessionIdListener: SessionIdListener, permissionChecker: UrlValidator, remoteConfigs: dagger.Lazy<RemoteConfigs>,
    ): Tracker = TrackerFactory.createAmplitudeTracker(
        application, "AMPLITUDE_API_KEY", localeProvider, logger, sessionIdListener,
        permissionChecker.isValid(Manifest.permission.POST_NOTIFICATIONS), remoteConfigs, appConfig.isDebugBuild, appConfig.buildFlavor(),
    )

    /** Braze, for the signed-in user and the stored tracking consent. */
    fun provideAmplitudeTracker(
        context: Context, deviceIdProvider: dagger.Lazy<DeviceIdSource>, userManager: UserDataManager, preferencesStore: PreferencesStore,
        logger: dagger.Lazy<Logger>, applicationScope: CoroutineScope, dispatcherProvider: CoroutineDispatcherProvider,
    ): Tracker = TrackerFactory.createBrazeTracker(
        context, deviceIdProvider, userManager.user?.id, preferencesStore.trackingConsentData, false, logger, applicationScope, dispatcherProvider,
        (context.applicationContext as ApplicationInterface).buildFlavor(),
    )

    fun provideFirebaseTracker(context: Context, logger: Logger): Tracker = TrackerFactory.createFirebaseTracker(context, logger)

    /** Adjust, started with the stored tracking consent. */
    fun provideSdkTracker(preferencesStore: PreferencesStore): Tracker = TrackerFactory.createConsentTracker(preferencesStore.trackingConsentData)

    /**
     * brazeTracker arrives as Lazy, but get() is called here, so it is created together with the
     * dispatcher.
     */
    fun provideTrackerComposite(
        deviceTracker: Tracker, analyticsTracker: Tracker, firebaseTracker: Tracker, brazeTracker: dagger.Lazy<Tracker>, adjustTracker: Tracker,
    ): TrackerDispatcher = TrackerDispatcher().apply {
        // Trackers are added in this list's order.
        listOf(deviceTracker, analyticsTracker, firebaseTracker, brazeTracker.get(), adjustTracker).forEach { addTracker(it) }
    }
}
