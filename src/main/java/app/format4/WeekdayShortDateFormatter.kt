/*
 * The pattern gives the short weekday name, the short month name and a two-digit day, and
 * useSystemZone returns false.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class WeekdayShortDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "EEE, MMM dd"
	override fun useSystemZone() = false
}
