/*
 * Formats a LocalDate with a subclass pattern in the provider's locale, building a new formatter
 * on each call.
 */
package app.time

import app.device.LocaleProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter

abstract class LocalDateFormatter(
    private val localeProvider: LocaleProvider,
) {
    protected abstract fun getPattern(): String

    fun formatDate(
        date: LocalDate,
        withTimeZone: String = "UTC",
    ): String {
        val formatter = DateTimeFormatter.ofPattern(getPattern(), localeProvider.getLocale())
        return formatter.format(date)
    }
}
