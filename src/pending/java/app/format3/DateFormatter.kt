package app.format3

import app.device.LocaleProvider
import java.text.NumberFormat

/**
 * The app's StringFormatter (the loyalty screens' numberFormatter): counts and long values written
 * with the grouping of the current locale, e.g. 12345 gives "12,345" in English and "12.345" in German.
 */
class DateFormatter(private val localeProvider: LocaleProvider) : StringFormatter {
    override fun formatCount(count: Int): String = format(count.toLong())

    override fun formatDuration(nanos: Long): String = format(nanos)

    private fun format(value: Long): String = NumberFormat.getIntegerInstance(localeProvider.getLocale()).format(value)
}
