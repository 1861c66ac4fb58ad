/*
 * Moves any stored onboarding step that lies past ANALYTICS_CONSENT back to ANALYTICS_CONSENT, so
 * that step is shown again, and records migration version 4.
 */
package app.prefs2

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.raldevio.android.domain.models.enums.OnboardingStep
import app.prefs.PreferenceStore

class OnboardingStepMigration : DataMigration<Preferences> {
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
        val mutablePreferences = preferences.toMutablePreferences()
        val currentState = mutablePreferences[stringPreferencesKey("PREF_ONBOARDING_STATE")]

        // A missing or unrecognized name is treated as INITIAL for the comparison; the stored
        // value is rewritten only when the step is after ANALYTICS_CONSENT.
        val onboardingState = currentState?.let {
            runCatching { OnboardingStep.valueOf(it) }.getOrDefault(OnboardingStep.INITIAL)
        } ?: OnboardingStep.INITIAL

        with(mutablePreferences) {
            if (onboardingState.isAfter(OnboardingStep.ANALYTICS_CONSENT)) {
                set(stringPreferencesKey("PREF_ONBOARDING_STATE"), "ANALYTICS_CONSENT")
            }
            set(PreferenceStore.migrationVersionKey(), 4)
        }
        return mutablePreferences
    }

    suspend fun isMigrationNeeded(preferences: Preferences): Boolean {
        // Runs when no version is stored or the stored version is below 4, for example a store
        // left at 3 by the loyalty migration.
        return preferences[PreferenceStore.migrationVersionKey()] == null || preferences[PreferenceStore.migrationVersionKey()]!!.toInt() < 4
    }
}
