package app.booking.presentation

import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.PhoneNumberCountryCode
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Finds the appropriate country code for a phone number.
 * Uses libphonenumber to determine the correct country, falling back to default.
 */
fun PassengerQuestion.PhoneQuestion.findCountryCode(currentAnswer: String): PhoneNumberCountryCode {
    var parsedCountryCode: PhoneNumberCountryCode? = null
    var parsedPhoneNumber: Phonenumber.PhoneNumber? = null
    val phoneNumberUtil = PhoneNumberUtil.getInstance()

    try {
        // Without a leading international prefix the number is read as belonging to
        // defaultCountryCode; any parse failure leaves parsedPhoneNumber null.
        parsedPhoneNumber = phoneNumberUtil.parse(currentAnswer, defaultCountryCode)
    } catch (e: Exception) {
        // No parseable number found
    }

    if (parsedPhoneNumber != null) {
        val regionCode = phoneNumberUtil.getRegionCodeForNumber(parsedPhoneNumber)
        // A region the list does not contain is treated like a failed parse and falls through to
        // the default.
        parsedCountryCode = countryCodes.firstOrNull {
            it.iso2CountryCode == regionCode
        }
        if (parsedCountryCode != null) {
            return parsedCountryCode
        }
    }

    // first throws if countryCodes has no entry for defaultCountryCode.
    return countryCodes.first { it.iso2CountryCode == defaultCountryCode }
}

/**
 * Normalizes phone number using libphonenumber.
 * Strips formatting and returns the national number without country code or punctuation.
 */
fun PassengerQuestion.PhoneQuestion.normalizePhoneNumber(value: String): String {
    // Returns only the national significant number, so the country calling code is dropped;
    // unparseable input comes back unchanged.
    return try {
        PhoneNumberUtil.getInstance()
            .parse(value, defaultCountryCode)
            .nationalNumber
            .toString()
    } catch (e: Exception) {
        // Return the original value if parsing fails
        value
    }
}
