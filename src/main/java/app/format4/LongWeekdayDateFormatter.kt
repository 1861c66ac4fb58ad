/*
 * The pattern gives the full weekday name, the short month name and a two-digit day, and
 * useSystemZone returns false.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class LongWeekdayDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "EEEE, MMM dd"
	override fun useSystemZone() = false
}
