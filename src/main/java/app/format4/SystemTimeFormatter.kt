/*
 * Formats instants as clock times using the device's own time format from Android DateFormat,
 * overriding both the millisecond path and the ZonedDateTime path of BaseDateFormatter.
 */
package app.format4

import android.content.Context
import android.text.format.DateFormat
import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.time.toJavaDate
import java.time.ZonedDateTime
import java.util.Date
import java.util.TimeZone

class SystemTimeFormatter(private val context: Context, localeProvider: LocaleProvider) : BaseDateFormatter(localeProvider) {
	override fun getPattern(): String = ""
	override fun useSystemZone(): Boolean = false

	/**
	 * The formatter keeps its default zone, so the time is shown as the device's local clock
	 * reading.
	 */
	override fun formatMillis(millis: Long): String {
		return DateFormat.getTimeFormat(context).format(Date(millis))
	}

	/**
	 * The zone is forced to UTC, so the Date from toJavaDate is rendered as its UTC clock reading
	 * rather than in the device zone.
	 */
	override fun formatZonedDateTime(date: ZonedDateTime): String {
		return DateFormat.getTimeFormat(context)
			.apply { timeZone = TimeZone.getTimeZone("UTC") }
			.format(date.toJavaDate())
	}
}
