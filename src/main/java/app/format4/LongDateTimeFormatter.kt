/*
 * The pattern gives the full month name and a two-digit day, then a two-digit 12-hour hour and
 * minute, and useSystemZone returns true.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class LongDateTimeFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "MMMM dd, hh:mm"
	override fun useSystemZone() = true
}
