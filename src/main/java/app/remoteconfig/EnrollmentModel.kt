/*
 * A process-wide singleton around RemoteConfigManager. configure must run first, because every
 * read goes through getConfig, which throws IllegalStateException until a manager exists.
 */
package app.remoteconfig

import android.content.Context
import com.google.firebase.FirebaseOptions

/**
 * The remote config facade: configure sets it up once over the CheckoutSheet keys; the find calls read
 * a key's current value, typed as the caller needs it.
 */
class EnrollmentModel {
    private var manager: RemoteConfigManager? = null
    private val settings = Settings()

    /**
     * Calling it again replaces the manager; it returns this so setup calls can chain.
     */
    fun configure(context: Context, options: FirebaseOptions?): EnrollmentModel {
        manager = RemoteConfigManager(context, CheckoutSheet, options)
        return this
    }

    /** Debug builds log the fetches and fetch without the usual interval. */
    fun setDebugEnabled(enabled: Boolean): EnrollmentModel {
        settings.loggingEnabled = enabled
        // Throws if configure has not run yet, and by then loggingEnabled is already set.
        getConfig().setDeveloperMode(enabled)
        return this
    }

    fun settings(): Settings = settings

    internal fun getConfig(): RemoteConfigManager = checkNotNull(manager) { "configure() was not called" }

    /**
     * The default's runtime class, such as Boolean for DATADOG_ENABLED, tells the value which type
     * to read.
     */
    internal fun find(key: RemoteConfigSource.Key) = RemoteConfigValue(key.key, getConfig(), key.default::class)

    internal fun findNumber(key: RemoteConfigSource.Key) = Value(getConfig().getDouble(key.key))

    internal fun findBoolean(key: RemoteConfigSource.Key) = Value(getConfig().getBoolean(key.key))

    class Value<T>(val value: T)

    class Settings {
        internal var loggingEnabled = false

        fun isLoggingEnabled() = loggingEnabled
    }

    companion object {
        val instance = EnrollmentModel()
    }
}
