/*
 * Formats durations: whole hours below a limit as a localized hours string, everything else
 * through the minute-based full formatter.
 */
package app.core

import app.format5.formatDurationFull
import app.resources3.ResourceProvider
import app.di4.ResourceIds
import kotlin.math.floor

object DurationFormatter {
    fun formatHours(resources: ResourceProvider, hours: Double, maxHours: Int = 72): String =
        if (hours < maxHours && floor(hours) == hours) {
            resources.getString(ResourceIds.hoursFormat).format(hours.toInt())
        } else formatDurationFull(resources, hours * 60)

    /** Countdown text: app.util's formatDuration ("mm:ss", or "hh:mm:ss" from an hour). */
    fun formatDuration(millis: Long): String = app.util.formatDuration(millis)
}
