package dateformat

import app.device.LocaleProvider
import app.time.BaseDateFormatter

/**
 * Uses long month name ("MMMM dd, yyyy").
 */
class LongDateLocaleFormatter(localeProvider: LocaleProvider) :
    BaseDateFormatter(localeProvider) {

    /**
     * Month names in this pattern come out in the language of the supplied locale.
     */
    override fun getPattern() = "MMMM dd, yyyy"

    /**
     * Dates are shown in the device's time zone, not a fixed zone.
     */
    override fun useSystemZone() = true
}
