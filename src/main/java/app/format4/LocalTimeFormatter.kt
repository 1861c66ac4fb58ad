/*
 * Formats a LocalTime as just its hour, following the device's 24-hour setting. In 24-hour mode
 * the hour (0 to 23) goes into a string resource; otherwise a locale-aware "h a" pattern is used.
 */
package app.format4

import android.content.Context
import android.text.format.DateFormat
import app.device.LocaleProvider
import com.raldevio.android.R
import app.time.TimeFormatter
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class LocalTimeFormatter(private val context: Context, localeProvider: LocaleProvider) : TimeFormatter(localeProvider) {
	override fun formatTime(localTime: LocalTime): String {
		return if (DateFormat.is24HourFormat(context)) {
			context.getString(R.string.hour_format_24h, localTime.hour)
		} else {
			// For example, 14:30 gives "2 PM" in an English locale, and the minutes are dropped.
			DateTimeFormatter.ofPattern("h a", getLocaleProvider().locale).format(localTime)
		}
	}
}
