/*
 * The pattern gives the short month name, a two-digit day and a four-digit year, and useSystemZone
 * returns false.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class MediumDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "MMM dd, yyyy"
	override fun useSystemZone() = false
}
