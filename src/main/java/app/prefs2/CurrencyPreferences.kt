/*
 * Builds the migration that moves the currency from the app's default SharedPreferences file
 * (package name plus "_preferences") into the preferences store under PREF_CURRENCY. That is the
 * same key AppPreferences reads in getCurrency.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.PreferenceStore

// region preference keys

private val CURRENCY_OR_TOKEN_KEY = stringPreferencesKey("PREF_CURRENCY")

fun getCurrencyKey(): Preferences.Key<String> {
    return CURRENCY_OR_TOKEN_KEY
}

private fun createCurrencyMigration(): suspend (SharedPreferencesView, Preferences) -> Preferences {
    return { legacyPreferences: SharedPreferencesView, preferences: Preferences ->
        val mutablePreferences = preferences.toMutablePreferences()
        val legacyCurrency = legacyPreferences.getString("user_currency_key")
        if (legacyCurrency != null) {
            mutablePreferences[getCurrencyKey()] = legacyCurrency
        }
        // Set whether or not a legacy currency was found, so later numbered migrations compare
        // against 1.
        mutablePreferences[PreferenceStore.migrationVersionKey()] = 1
        mutablePreferences.toPreferences()
    }
}

fun createPreferenceStore(context: Context): SharedPreferencesMigration<Preferences> {
    val currencyLegacyKey = "user_currency_key"

    // Passing the key set limits the migration to user_currency_key; other entries in that file
    // are not copied.
    return SharedPreferencesMigration(
        context,
        context.packageName + "_preferences",
        setOf(currencyLegacyKey),
        migrate = createCurrencyMigration()
    )
}
