/*
 * Sets up the application process: on start, onCreate initializes local storage, Adjust, Braze,
 * Datadog, the Rx error handler, lifecycle and location observers, the night mode, migrations,
 * session checks and install tracking, in that order. It also gives WorkManager a Hilt worker
 * factory and Coil its singleton image loader. onCreate reads the injected fields only after
 * super.onCreate(), so they must be populated by then. Most dependencies are wrapped in
 * dagger.Lazy, so each is built on its first get(). The companion helpers take the application
 * instance as a parameter.
 */
package com.raldevio.android

import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.network.CacheStrategy
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.util.DebugLogger
import coil3.ComponentRegistry
import coil3.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import application.ApplicationInterface
import geo.LocationDetailsContainer
import app.location.DisplayConfig as LocationManager
import app.location.LocationTrackable as LocationUpdate
import app.analytics.AppOpen
import app.di4.RaldevioBaseApplication
import app.device.LocaleProvider
import app.migration.MigrationRunner
import app.prefs2.PreferencesStore as Preferences
import app.rxerrors.RxErrorHandler
import app.tracking.adjust.AdjustEventTokens
import app.tracking.adjust.AdjustInitializer
import app.tracking2.TrackerDispatcher
import ai.prompt.AssistantSettings
import braze.BrazeInitializer
import braze.BrazePushEventSubscriber
import migration.LocalStorage
import unnamed.SdkInitializer
import app.account.usecase.ValidateUserSessionUseCase
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher
import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder
import app.logging.Logger
import com.raldevio.android.app.deeplinking.braze.BrazeExtendedDeeplinkHandler
import com.raldevio.android.app.managers.LifecycleAwareToggle
import javax.inject.Inject

class RaldevioApplication : RaldevioBaseApplication(), Configuration.Provider, SingletonImageLoader.Factory,
    ApplicationInterface {

    @Inject
    lateinit var workerFactory: androidx.hilt.work.HiltWorkerFactory

    /**
     * Lazy wrapper, so the preferences store is built only when dark mode is read or written.
     */
    @Inject
    lateinit var appPreferencesInterface: dagger.Lazy<Preferences>

    @Inject
    lateinit var tracker: dagger.Lazy<TrackerDispatcher>

    @Inject
    lateinit var logger: dagger.Lazy<Logger>

    @Inject
    lateinit var datadogManager: dagger.Lazy<SdkInitializer>

    @Inject
    lateinit var deeplinkDispatcher: dagger.Lazy<DeeplinkDispatcher>

    @Inject
    lateinit var appMigrationsHandler: dagger.Lazy<MigrationRunner>

    /**
     * Shared by runAppMigrations and validateUserSession.
     */
    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var localeProvider: LocaleProvider

    @Inject
    lateinit var validateUserSessionUseCase: dagger.Lazy<ValidateUserSessionUseCase>

    @Inject
    lateinit var deferredDeeplinkManager: PendingDeeplinkHolder

    @Inject
    lateinit var appFeatures: AssistantSettings

    @Inject
    lateinit var appStateManager: LifecycleAwareToggle

    override val buildVersionSdk: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Always false, so startup never attaches DebugLogger and never reads the stored dark mode
     * preference.
     */
    override val isDebugBuild: Boolean
        get() = false

    /**
     * Passed to Adjust as isSandbox, so Adjust always starts in non-sandbox mode.
     */
    override val isEppBuild: Boolean
        get() = false

    override fun buildFlavor(): String {
        return "wayfarer"
    }

    override val versionName: String
        get() = "2.61.0"

    /**
     * WorkManager reads this on demand, so workerFactory must already be injected when it first
     * asks.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    // Builds the app-wide image loader.
    override fun newImageLoader(context: Context): ImageLoader {
        // The disk cache lambda runs only when Coil first needs the cache, and it puts the cache
        // under cacheDir/cached_images. The OkHttp fetcher is registered for coil3.Uri data. Its
        // strategy, from createMemoryCache, decides disk caching from HTTP Cache-Control headers.
        val builder =
            ImageLoader.Builder(context)
                .diskCachePolicy(CachePolicy.ENABLED)
                .diskCache { Companion.newImageLoader(this) }
                .components(
                    ComponentRegistry.Builder()
                        .add(
                            OkHttpNetworkFetcherFactory(
                                cacheStrategy =
                                { createMemoryCache() },
                            ),
                            coil3.Uri::class,
                        )
                        .build(),
                )
                .crossfade(true)
        if (isDebugBuild) {
            builder.logger(DebugLogger())
        }
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before every other initializer in onCreate.
        LocalStorage.initialize(this, this)

        initSocialLogin()
        initBraze()
        initDatadog()
        // Gets the lazy logger wrapper rather than a built logger.
        RxErrorHandler.install(logger)
        initAppStateObserver()
        initLocationManager()
        doNothing()

        // By default Android activities initialize themselves based on the default
        // AppCompatDelegate.getDefaultNightMode() value
        if (isDebugBuild) {
            if (appPreferencesInterface.get().isDarkMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } else {
            // Release builds always force light mode here. The stored preference takes effect only
            // when onDarkModeToggleAction is called.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Migrations are launched asynchronously and not awaited, so validateUserSession and the
        // later steps can run while they are still pending.
        runAppMigrations()
        validateUserSession()
        initSessionTracking()
        // Runs on every process start, not only on the first launch.
        trackOrganicInstall()
    }

    override fun onDarkModeToggleAction(isDarkMode: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        // Applies the mode right away, then persists it.
        appPreferencesInterface.get().setDarkMode(isDarkMode)
    }

    /**
     * ProcessLifecycleOwner reports foreground and background for the whole app, not for a single
     * activity.
     */
    private fun initAppStateObserver() =
        appStateManager.observeLifecycle(ProcessLifecycleOwner.get())

    private fun initLocationManager() {
        // Every location callback is forwarded to the tracker through the companion helper.
        locationManager.setListener { locationDetailsContainer ->
            trackLocationUpdate(this, locationDetailsContainer)
        }
    }

    private fun initDatadog() {
        datadogManager.get().apply {
            initialize(
                this@RaldevioApplication,
                "DATADOG_APPLICATION_ID",
                "DATADOG_CLIENT_TOKEN",
                "prod",
                "wayfarerProd",
            )
            // A hard cast, so the tracker must implement InitCallback or this throws. The logger
            // below is registered only if it implements InitCallback.
            setCallback(tracker.get() as SdkInitializer.InitCallback)
            (logger.get() as? SdkInitializer.InitCallback)?.let { setCallback(it) }
        }
    }

    /**
     * Despite the name, this initializes Adjust. It reads four event tokens from string resources
     * and passes deferred deeplink URIs to PendingDeeplinkHolder, which stores them for later.
     */
    private fun initSocialLogin() =
        AdjustInitializer.initialize(
            context = this,
            isSandbox = isEppBuild,
            adjustAppToken = "ADJUST_APP_TOKEN",
            fbAppId = "GOOGLE_SERVER_CLIENT_ID",
            eventTokens = AdjustEventTokens(
                getString(R.string.adjust_event_token_sign_in),
                getString(R.string.adjust_event_token_sign_up),
                getString(R.string.adjust_event_token_facebook_login),
                getString(R.string.adjust_event_token_facebook_signup),
            ),
            onDeferredDeeplink = { uri: Uri ->
                handleDeferredDeeplink(this, uri)
            },
        )

    private fun doNothing() {

    }

    private fun initSessionTracking() {
        // Session tracking starts only if the user is authenticated when the process is created.
        if (appFeatures.isAuthenticated) sessiontracking.SessionTracking.get(this).start(true, false, false)
    }

    private fun initBraze() {
        // The API key comes from string resources.
        val brazeApiKey = getString(R.string.brazeKey)
        BrazeInitializer.initialize(
            context = this,
            defaultNotificationChannelName = "00000000-0000-0000-0000-000000000000",
            apiKey = brazeApiKey,

            )

        // Register the BrazeActivityLifecycleCallbackListener to automatically track sessions
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())

        // Register the DeepLink handler for Braze
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(
            BrazeExtendedDeeplinkHandler(
                deeplinkDispatcher,
                logger
            )
        )

        // Push events are reported through the lazy tracker.
        BrazePushEventSubscriber.register(this, tracker)
    }

    private fun trackOrganicInstall() {
        // Runs in GlobalScope, so it is not tied to applicationScope.
        GlobalScope.launch {
            tracker.get().dispatchTrack(AppOpen(AppOpen.AppOpenSource.ORGANIC))
        }
    }

    private fun validateUserSession() {
        // The use case receives applicationScope rather than creating its own.
        validateUserSessionUseCase.get().run(applicationScope)
    }

    private fun runAppMigrations() {
        // Migrations run on the IO dispatcher, off the main thread.
        applicationScope.launch(Dispatchers.IO) {
            appMigrationsHandler.get().runPendingMigrations()
        }
    }

    companion object {
        /**
         * The cast requires a Coordinates instance; any other LocationDetailsContainer subtype
         * throws ClassCastException.
         */
        private fun trackLocationUpdate(
            app: RaldevioApplication,
            locationDetailsContainer: LocationDetailsContainer,
        ) {
            (locationDetailsContainer as LocationDetailsContainer.Coordinates)
                .let { app.tracker.get().dispatchTrack(LocationUpdate(it.latitude, it.longitude)) }
        }

        private fun newImageLoader(context: RaldevioApplication): DiskCache =
            DiskCache.Builder().directory(
                context.cacheDir.resolve("cached_images"),
            ).build()

        /**
         * Despite its name, this returns a network cache strategy based on Cache-Control headers,
         * not a memory cache.
         */
        private fun createMemoryCache(): CacheStrategy = CacheControlCacheStrategy()

        private fun handleDeferredDeeplink(application: RaldevioApplication, uri: Uri) {
            application.deferredDeeplinkManager.storeUri(uri)
        }
    }
}
