package app.prefs

import androidx.datastore.preferences.core.intPreferencesKey
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope

/**
 * Preference Store - DataStore implementation
 *
 * Constructor is internal. Use PreferenceStore.Factory to construct instances.
 */
class PreferenceStore internal constructor(
    private val context: Context,
    scope: CoroutineScope,
    fileName: String,
    migrations: List<DataMigration<Preferences>>,
    defaultStore: DataStore<Preferences>?
) {
    companion object {
        /**
         * Shared key for the stored preferences version, usable by migrations.
         */
        fun migrationVersionKey() = intPreferencesKey("prefs_version")
    }

    /**
     * Factory for creating PreferenceStore instances.
     * Use this to construct PreferenceStore in your code.
     *
     * Example:
     * ```kotlin
     * val store = PreferenceStore.Factory().create(
     *     context = applicationContext,
     *     scope = lifecycleScope,
     *     fileName = "app_prefs",
     *     migrations = emptyList()
     * )
     * ```
     */
    class Factory {
        fun create(
            context: Context,
            scope: CoroutineScope,
            fileName: String,
            migrations: List<DataMigration<Preferences>>,
            defaultStore: DataStore<Preferences>? = null
        ): PreferenceStore {
            return PreferenceStore(
                context = context,
                scope = scope,
                fileName = fileName,
                migrations = migrations,
                defaultStore = defaultStore
            )
        }
    }

    /**
     * Preferences DataStore delegate for the given file, running in the passed scope.
     */
    private val dataStoreDelegate = preferencesDataStore(
        name = fileName,
        produceMigrations = { migrations },
        scope = scope
    )

    /**
     * The delegate keeps one DataStore per file name within this Context; the property is only
     * read through defaultStoreLazy.
     */
    private val Context.preferencesDataStore by dataStoreDelegate

    // The passed store, or the file-backed one when none was given
    private val defaultStoreLazy by lazy { defaultStore ?: context.preferencesDataStore }


    /**
     * Read preference
     */
    fun <T> readPreference(key: Preferences.Key<T>): T? {
        // Blocks the calling thread until the first snapshot is available.
        return defaultStoreLazy.readPreference(key)
    }

    /**
     * Read preference with fallback default
     *
     * @param key Preference key
     * @param default Fallback value when preference not set
     * @return Stored value or default
     */
    fun <T: Any> readPreferenceOr(key: Preferences.Key<T>, default: T): T {
        // A stored value always wins over the default, so the default is never written.
        return readPreference(key) ?: default
    }

    /**
     * Remove preference
     */
    fun <T> removePreference(key: Preferences.Key<T>) {
        defaultStoreLazy.removePreference(key)
    }

    /**
     * Write preference
     */
    fun <T: Any> writePreference(key: Preferences.Key<T>, value: T?) {
        // Passing null deletes the key rather than storing anything.
        defaultStoreLazy.writePreference(key, value)
    }
}
