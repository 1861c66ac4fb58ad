/*
 * Date formatter that overrides only the pattern, giving slash-separated year/month/day strings.
 */
package com.raldevio.android.tracking.trackers.amplitude

import app.device.LocaleProvider
import app.time.LocalDateFormatter

class SlashDateFormatter(
    localeProvider: LocaleProvider
) : LocalDateFormatter(localeProvider) {
    override fun getPattern(): String =
        "yyyy/MM/dd"
}
