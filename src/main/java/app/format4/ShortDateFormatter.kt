/*
 * The pattern gives only the short month name and a two-digit day, and useSystemZone returns
 * false.
 */
package app.format4

import app.device.LocaleProvider
import app.time.BaseDateFormatter

class ShortDateFormatter(localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern() = "MMM dd"
	override fun useSystemZone() = false
}
