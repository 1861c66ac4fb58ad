/*
 * Wraps a Firebase Remote Config instance, giving typed reads, fetching on every activity resume
 * and activating fetched values after a successful fetch or when the task root activity finishes.
 * The constructor picks the instance, registers lifecycle callbacks, sets defaults from
 * RemoteConfigSource and snapshots the current string values. Every activation rebuilds that
 * snapshot in cachedValues. A SharedPreferences flag records whether any fetch has succeeded,
 * which decides the cache age later fetches accept. Developer mode forces zero-age fetches and
 * stops activation when the root activity is destroyed.
 */
package app.remoteconfig

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.initialize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import java.util.concurrent.TimeUnit

/**
 * Class that manages the remote configuration of the application.
 */
internal class RemoteConfigManager(
    context: Context,
    private val config: RemoteConfigSource,
    options: FirebaseOptions?,
) {
    /**
     * Either the default app's instance or one bound to a secondary FirebaseApp named
     * "remoteConfigsApp" built from the given options.
     */
    private val remoteConfig: FirebaseRemoteConfig
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Changed only by setDeveloperMode; while true, fetchConfig always asks for fresh values and
     * onActivityDestroyed never activates.
     */
    private var developerMode = false

    /**
     * Key-to-string snapshot for every default key; getCachedValues hands out this same map, so
     * callers see later refreshes.
     */
    private val cachedValues = mutableMapOf<String, String>()

    init {
        remoteConfig =
            if (options == null) {
                FirebaseRemoteConfig.getInstance()
            } else {
                // The app name here must match the getInstance lookup on the next line.
                Firebase.initialize(context, options, "remoteConfigsApp")
                Firebase.remoteConfig(FirebaseApp.getInstance("remoteConfigsApp"))
            }

        // We use here activity lifecycle to activate the remote configs when the task root activity
        // is finishing.
        val application = context.applicationContext as Application
        // Registered on the Application, so these callbacks fire for every activity for the life
        // of the process.
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    bundle: Bundle?,
                ) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                    // Every resume triggers a fetch; Firebase serves cached values instead of
                    // calling the server while they are younger than the interval passed.
                    fetchConfig()
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    bundle: Bundle,
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // Activates only when the last activity of the task is closing for good, not
                    // on rotation or when another activity remains below it.
                    if (developerMode.not() && activity.isTaskRoot && activity.isFinishing) {
                        activateConfig()
                    }
                }
            },
        )

        // When loading the default values, the remote config needs the default map of all the keys.
        val defaultKeyValues: Map<String, Any> =
            config.defaults()
                .associate { it.key to it.default }
        // Every key from the source gets a default, so getters return a defined value before any
        // fetch has been activated.
        remoteConfig.setDefaultsAsync(defaultKeyValues)

        // Loads the current cached values (most likely the defaults)
        loadCachedValues()
    }

    /**
     * Gets a Boolean value from the remote configs storage.
     */
    fun getBoolean(key: String) = remoteConfig.getBoolean(key)

    /**
     * Gets a String value from the remote configs storage.
     */
    fun getString(key: String): String = remoteConfig.getString(key)

    /**
     * Gets a Double value from the remote configs storage.
     */
    fun getDouble(key: String) = remoteConfig.getDouble(key)

    /**
     * Gets a Long value from the remote configs storage.
     */
    fun getLong(key: String) = remoteConfig.getLong(key)

    /**
     * Loads the current values that are in the local cache storage.
     */
    private fun loadCachedValues() {
        // Clearing first drops keys that are no longer among the defaults.
        cachedValues.clear()
        // Values are read with getString, so booleans and numbers are stored as their text form.
        cachedValues +=
            config.defaults()
                .associate { it.key to remoteConfig.getString(it.key) }
    }

    /**
     * Activates the fetched values from the next fetch.
     * Once activate, it will load the cached values again.
     */
    fun activateConfig() {
        if (EnrollmentModel.instance.settings().isLoggingEnabled()) {
            LogTag.TAG
        }
        remoteConfig.activate()
        loadCachedValues()
    }

    /**
     * Fetches the remote config on server.
     */
    fun fetchConfig(force: Boolean = false) {
        // False until the first successful fetch, and it stays false after failed ones.
        val lastUpdateValid = preferences.getBoolean(SETTINGS_INITIAL_CHECK_KEY, false)

        // Example: on first run the interval is 0, so the server is always queried; after a
        // success it becomes 7200 seconds, so a resume within two hours of the last fetch reuses
        // cached values.
        val fetchFrequency = if (lastUpdateValid) 7200L else 0L
        remoteConfig.fetch(
            when {
                // Developer mode or an explicit force overrides either interval with 0.
                developerMode || force -> 0L
                else -> fetchFrequency
            },
        ).addOnCompleteListener(::onFetchComplete)
    }

    /**
     * On success it persists the flag and activates at once; on failure nothing is stored, so the
     * next fetch still uses a 0 interval.
     */
    private fun onFetchComplete(fetch: Task<Void?>) {
        when {
            fetch.isSuccessful -> {
                if (EnrollmentModel.instance.settings().isLoggingEnabled()) {
                    LogTag.TAG
                }
                // Starting now, we perform fetch with default time cache.
                preferences.edit {
                    putBoolean(SETTINGS_INITIAL_CHECK_KEY, true)
                }
                activateConfig()
            }

            else -> if (EnrollmentModel.instance.settings().isLoggingEnabled()) {
                LogTag.TAG
            }
        }
    }

    /**
     * Besides the flag, it sets the instance-wide minimum fetch interval: 0 seconds in developer
     * mode, otherwise 12 hours (43200 seconds).
     */
    fun setDeveloperMode(value: Boolean) {
        developerMode = value
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(
                    if (developerMode) {
                        DEBUG_FETCH_TIME
                    } else {
                        TimeUnit.HOURS.toSeconds(12)
                    },
                )
                .build(),
        )
    }

    fun getCachedValues(): Map<String, String> = cachedValues

    companion object {
        /**
         * Preference key for the flag that switches fetches from a 0-second to a 7200-second
         * interval.
         */
        private const val SETTINGS_INITIAL_CHECK_KEY = "com.raldevio.android.firely.initial_check"

        private const val DEBUG_FETCH_TIME = 0L
    }
}
