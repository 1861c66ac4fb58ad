/*
 * Supplies BaseDateFormatter as a new DayDateFormatter bound to the given LocaleProvider on each
 * call.
 */
package app.providers

import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.ui.date.DayDateFormatter

object FormatterModule {
    fun provideFormatter(localeProvider: LocaleProvider): BaseDateFormatter {
        return DayDateFormatter(localeProvider)
    }
}
