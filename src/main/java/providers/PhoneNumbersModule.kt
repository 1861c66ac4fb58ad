/*
 * Builds the phone-number country source from the stored preferences, the device locale and
 * libphonenumber's shared PhoneNumberUtil; each call returns a new PhoneNumberCountries.
 */
package providers

import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import app.search3.PhoneNumberCountries
import app.search3.SearchSource
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Provides the phone-number country list that passenger and checkout forms use. */
object PhoneNumbersModule {
    fun providePhoneNumbersManager(appPreferences: PreferencesStore, localeProvider: LocaleProvider): SearchSource =
        PhoneNumberCountries(appPreferences, localeProvider, PhoneNumberUtil.getInstance())
}
