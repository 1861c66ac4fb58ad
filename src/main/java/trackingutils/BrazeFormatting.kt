package trackingutils

import android.net.Uri
import app.consent.LegTrackingInfo
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A leg's route as "originId-destinationId".
 */
fun LegTrackingInfo.routeId(): String = "${origin.id}-${destination.id}"

/**
 * Times go to Braze in ISO-8601 with their offset, e.g. 2024-05-01T08:30:00-04:00.
 */
fun formatTime(time: ZonedDateTime): String = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/**
 * The step URL is sent without its query string.
 */
fun formatStepUrl(url: String): String = Uri.parse(url).buildUpon().clearQuery().build().toString()
