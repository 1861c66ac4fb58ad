/*
 * Base for time formatters, whose subclasses read the locale through getLocaleProvider.
 */
package app.time

import app.device.LocaleProvider
import java.time.LocalTime

abstract class TimeFormatter(
    private val localeProvider: LocaleProvider,
) {
    protected fun getLocaleProvider(): LocaleProvider = localeProvider

    abstract fun formatTime(time: LocalTime): String
}
