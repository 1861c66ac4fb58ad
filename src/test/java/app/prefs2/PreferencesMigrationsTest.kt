/*
 * Folds the three DataStore migrations over a Preferences value in the app's order, applying each
 * one only when its shouldMigrate accepts the current result. It then compares the whole outcome,
 * so any extra or leftover key breaks the equality.
 */
package app.prefs2

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Stored-settings upgrades, in the app's order: old onboarding flag to a step, loyalty notice dismissal reset once, finished onboarding back to the consent step; each once. */
class PreferencesMigrationsTest {
    private val step = stringPreferencesKey("PREF_ONBOARDING_STATE"); private val shown = booleanPreferencesKey("PREF_ONBOARDING_SHOWN")
    private val dismissed = booleanPreferencesKey("PREF_HAS_DISMISSED_LOYALTY_END_OF_YEAR_NOTIFICATION"); private val version = PreferenceStore.migrationVersionKey()

    private fun upgrade(p: Preferences) = runBlocking {
        listOf<DataMigration<Preferences>>(OnboardingStateMigration(), LoyaltyNotificationMigration(), OnboardingStepMigration())
            .fold(p) { acc, m -> if (m.shouldMigrate(acc)) m.migrate(acc) else acc }
    }

    @Test
    fun upgradesRunOnceInOrder() {
        // From no version, the old shown flag ends as the consent step. The flag and the loyalty
        // dismissal are both removed, and version 4 is written.
        assertEquals(preferencesOf(step to "ANALYTICS_CONSENT", version to 4), upgrade(preferencesOf(shown to true, dismissed to true)))
        assertEquals(preferencesOf(step to "INITIAL", version to 4), upgrade(preferencesOf()))
        // At version 3 the dismissal is kept, and only the finished onboarding moves back to the
        // consent step.
        assertEquals(preferencesOf(step to "ANALYTICS_CONSENT", version to 4, dismissed to true), upgrade(preferencesOf(step to "FINISHED", version to 3, dismissed to true)))
        val current = preferencesOf(step to "FINISHED", version to 4, dismissed to true)
        // At version 4 no migration changes anything.
        assertEquals(current, upgrade(current))
    }
}
