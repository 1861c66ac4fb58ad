/*
 * Gives the formatter base a twelve-hour "h:mm a" pattern with an AM/PM marker, and answers false
 * when asked whether to use the system zone.
 */
package app.datetime

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class TwelveHourTimeFormatter(localeProvider: LocaleProvider) :
    BaseDateFormatter(localeProvider) {
    override fun getPattern(): String =
        "h:mm a"
    override fun useSystemZone(): Boolean =
        false
}
