package dateformat

import app.resources3.ResourceProvider
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/** A search date read out with its field name, e.g. "Departure date, Friday, 3 May 2024" (the field's description). */
@Suppress("UNUSED_PARAMETER")
fun formatSearchDate(resources: ResourceProvider, millis: Long, label: String): String =
    "$label, ${DateFormat.getDateInstance(DateFormat.FULL).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))}"
