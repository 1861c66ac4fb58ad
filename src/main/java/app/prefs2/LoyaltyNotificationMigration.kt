/*
 * Removes the stored dismissal flag of the loyalty end-of-year notification and records migration
 * version 3, as one step in the chain of versioned store migrations.
 */
package app.prefs2

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.prefs.PreferenceStore

/**
 * Force reset the dismissal of the loyalty end of year notification
 */
class LoyaltyNotificationMigration : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        return isMigrationNeeded(currentData)
    }

    override suspend fun cleanUp() {
        // No cleanup needed
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        return migrateData(currentData)
    }

    /**
     * The flag is removed whether or not it is set, so the notification counts as not dismissed
     * afterwards.
     */
    suspend fun migrateData(preferences: Preferences): Preferences {
        val mutablePreferences = preferences.toMutablePreferences()
        with(mutablePreferences) {
            remove(booleanPreferencesKey("PREF_HAS_DISMISSED_LOYALTY_END_OF_YEAR_NOTIFICATION"))
            set(PreferenceStore.migrationVersionKey(), 3)
        }
        return mutablePreferences
    }

    suspend fun isMigrationNeeded(preferences: Preferences): Boolean {
        // Runs when no version is stored or the stored version is below 3: a stored 2 runs it,
        // while 3 or 4 skips it.
        return preferences[PreferenceStore.migrationVersionKey()] == null || preferences[PreferenceStore.migrationVersionKey()]!!.toInt() < 3
    }
}
