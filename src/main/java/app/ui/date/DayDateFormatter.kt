/*
 * Formats dates as weekday, month and zero-padded day, such as "Mon, Jan 05".
 */
package app.ui.date

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class DayDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
    override fun getPattern() = "EEE, MMM dd"
    override fun useSystemZone() = false
}
