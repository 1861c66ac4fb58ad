package app.prefs2

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import app.prefs.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The loyalty year-end notice: its dismissal is reset once, for stores below version 3. */
class LoyaltyNotificationMigrationTest {
    @Test
    fun dismissalResetOnceUpToVersion3() = runBlocking {
        val dismissed = booleanPreferencesKey("PREF_HAS_DISMISSED_LOYALTY_END_OF_YEAR_NOTIFICATION")
        val version = PreferenceStore.migrationVersionKey()
        val migration = LoyaltyNotificationMigration()
        val old = preferencesOf(dismissed to true, version to 2)
        assertTrue(migration.shouldMigrate(old) && migration.shouldMigrate(preferencesOf(dismissed to true)))
        val migrated = migration.migrate(old)
        assertEquals(null, migrated[dismissed])
        assertEquals(3, migrated[version])
        assertFalse(migration.shouldMigrate(preferencesOf(dismissed to true, version to 3)))
    }
}
