/*
 * Formats a millisecond span as HH:MM:SS, or as MM:SS under one hour. Each smaller unit is the
 * remainder left after the whole larger units.
 */
package app.util

import java.util.concurrent.TimeUnit

fun formatDuration(millis: Long): String =
    millis.let(TimeUnit.MILLISECONDS::toHours).let { hours ->

        val minutes =
            millis.let(TimeUnit.MILLISECONDS::toMinutes) -
                    TimeUnit.HOURS.toMinutes(
                        millis.let(TimeUnit.MILLISECONDS::toHours)
                    )

        // For example, 3,725,000 ms is 1 hour. Minutes are 62 total minus 60, which is 2. Seconds
        // are 3725 minus 3720, which is 5. The result is 01:02:05.
        val seconds =
            millis.let(TimeUnit.MILLISECONDS::toSeconds) -
                    TimeUnit.MINUTES.toSeconds(
                        millis.let(TimeUnit.MILLISECONDS::toMinutes)
                    )

        if (hours > 0)
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else
            String.format("%02d:%02d", minutes, seconds)
    }
