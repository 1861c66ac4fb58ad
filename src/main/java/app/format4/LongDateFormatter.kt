/*
 * The pattern gives the full month name, the day without padding and a four-digit year, and
 * useSystemZone returns false.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class LongDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "MMMM d, yyyy"
	override fun useSystemZone() = false
}
