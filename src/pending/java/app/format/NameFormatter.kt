package app.format

import app.prefs2.PreferencesStore
import java.util.Locale

/** The user's country as an ISO2 code: the billing country the preferences hold, else the locale's country. */
object NameFormatter {
    fun format(preferences: PreferencesStore, locale: Locale): String =
        preferences.token?.takeIf { it.isNotBlank() } ?: locale.country

    fun resolveCountryIso2(preferences: PreferencesStore, locale: Locale): String = format(preferences, locale)

    fun resolveCountryCode(preferences: PreferencesStore, locale: Locale): String = format(preferences, locale)

    fun fromPreferences(preferences: PreferencesStore, locale: Locale): String = format(preferences, locale)

    /** Null when neither the preferences nor the locale name a country. */
    fun getPhoneNumberRegion(preferences: PreferencesStore, locale: Locale): String? = format(preferences, locale).ifEmpty { null }
}
