/*
 * Converts the legacy boolean onboarding-shown flag into the PREF_ONBOARDING_STATE step name that
 * AppPreferences.getOnboardingStep reads, then records migration version 2.
 */
package app.prefs2

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.raldevio.android.domain.models.enums.OnboardingStep
import app.prefs.PreferenceStore

class OnboardingStateMigration : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        return isMigrationNeeded(currentData)
    }

    override suspend fun cleanUp() {
        // No cleanup needed
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        return migrateData(currentData)
    }

    suspend fun migrateData(preferences: Preferences): Preferences {
        // An absent flag counts as not done and maps to INITIAL; only a stored true maps to
        // FINISHED.
        val onboardingDone = preferences[booleanPreferencesKey("PREF_ONBOARDING_SHOWN")] == true
        val onboardingState = if (onboardingDone) OnboardingStep.FINISHED else OnboardingStep.INITIAL

        val mutablePreferences = preferences.toMutablePreferences()
        with(mutablePreferences) {
            set(stringPreferencesKey("PREF_ONBOARDING_STATE"), onboardingState.name)
            // Removing the old flag leaves the step name as the only onboarding record.
            remove(booleanPreferencesKey("PREF_ONBOARDING_SHOWN"))
            set(PreferenceStore.migrationVersionKey(), 2)
        }
        return mutablePreferences
    }

    suspend fun isMigrationNeeded(preferences: Preferences): Boolean {
        // Runs when no version is stored or the stored version is below 2. A store with no version
        // therefore runs this first and is then at 2, which the version-3 and version-4 checks
        // still treat as due.
        return preferences[PreferenceStore.migrationVersionKey()] == null || preferences[PreferenceStore.migrationVersionKey()]!!.toInt() < 2
    }
}
