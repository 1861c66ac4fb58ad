package app.format

import app.money.LocaleUtils
import app.prefs2.PreferencesStore
import java.util.Locale

/**
 * Returns the stored billing country when present; otherwise falls back to the locale's country,
 * which may be null.
 */
fun PreferencesStore.billingCountryOrLocaleCountry(
    locale: Locale,
): String? {
    return billingCountry ?: LocaleUtils.getCountryOrNull(locale = locale)
}

/** The user's country as ISO2 (billingCountryOrLocaleCountry), under the names its callers use. */
object NameFormatter {
    fun format(preferences: PreferencesStore, locale: Locale): String? = preferences.billingCountryOrLocaleCountry(locale)
}
