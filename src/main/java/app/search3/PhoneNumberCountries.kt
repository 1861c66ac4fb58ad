/*
 * Builds and caches every region the phone number library supports, each with its calling code,
 * flag emoji and country name in the device locale, sorted by that name. Construction starts the
 * build on an IO thread, which stores the result in countries, and getItems returns that list or
 * builds it on the caller's thread while it is still empty. getQuery and contains both use the
 * region from NameFormatter: the first falls back to "US", and the second parses a number against
 * that region and reports whether it is valid.
 */
package app.search3

import app.device.LocaleProvider
import app.format.NameFormatter
import app.prefs2.PreferencesStore
import com.raldevio.android.domain.models.PhoneNumberCountryCode
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class PhoneNumberCountries(private val appPreferences: PreferencesStore,
                           private val localeProvider: LocaleProvider,
                           private val phoneNumberUtil: PhoneNumberUtil) : SearchSource {

    private var countries = emptyList<PhoneNumberCountryCode>()

    init {
        // Build the country list in the background so it is ready when first requested
        Single.fromCallable { buildCountries() }.subscribeOn(Schedulers.io()).subscribe()
    }

    // Each character in a two-letter country code has its corresponding Regional Indicator Symbol.
    // Construct the flag emoji with the value of the country code

    private fun regionFlagEmoji(region: String): String {
        // Expects two uppercase ASCII letters; for "US", 'U' gives 0x1F1E6 + 20 = 0x1F1FA and 'S'
        // gives 0x1F1E6 + 18 = 0x1F1F8, and the pair renders as one flag.
        val flagOffset = 0x1F1E6
        val firstLetter = Character.codePointAt(region, 0) - 'A'.toInt() + flagOffset
        val secondLetter = Character.codePointAt(region, 1) - 'A'.toInt() + flagOffset
        val firstLetterString = String(Character.toChars(firstLetter))
        val secondeLetterString = String(Character.toChars(secondLetter))
        return "$firstLetterString$secondeLetterString"
    }

    private fun buildCountries(): List<PhoneNumberCountryCode> {
        val results = arrayListOf<PhoneNumberCountryCode>()
        for (region in phoneNumberUtil.supportedRegions) {
            val countryCode = phoneNumberUtil.getCountryCodeForRegion(region)
            val flag = regionFlagEmoji(region)
            val countryName = Locale("", region).getDisplayCountry(localeProvider.getLocale())
            results.add(PhoneNumberCountryCode(countryCode, region, flag, countryName))
        }
        // Assigning here lets the background build started in init fill the cache, and sorting
        // uses the natural order of the names rather than locale collation.
        countries = results.sortedWith(CountryNameComparator())
        return countries
    }

    override fun getItems(): List<PhoneNumberCountryCode> {
        // An empty cache means the background build has not stored its result yet, so the list is
        // built again here.
        return countries.ifEmpty { buildCountries() }
    }

    override fun getQuery(): String {
        return NameFormatter.format(appPreferences, localeProvider.getLocale()) ?: "US"
    }

    override fun contains(phoneNumber: String): Boolean {
        return try {
            // A number without a leading + is read as belonging to the formatter's region, and
            // input that cannot be parsed is caught and reported as not contained.
            val number = phoneNumberUtil.parse(phoneNumber,
                                               NameFormatter.format(appPreferences,
                                                                                  localeProvider.getLocale()))
            phoneNumberUtil.isValidNumber(number)
        } catch (exception: NumberParseException) {
            false
        }
    }
    class CountryNameComparator :
            Comparator<PhoneNumberCountryCode> {
        override fun compare(first: PhoneNumberCountryCode, second: PhoneNumberCountryCode): Int {
            return compareValues(first.countryName, second.countryName)
        }

    }
}
