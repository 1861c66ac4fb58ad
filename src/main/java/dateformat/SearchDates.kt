package dateformat

import app.resources3.ResourceProvider

/**
 * A search date field's label: its field name alone, e.g. "Departure date", one short line like the place fields' labels
 * (the field shows the date itself as its value; a one-way search's return field gets the plain name too).
 */
@Suppress("UNUSED_PARAMETER")
fun formatSearchDate(resources: ResourceProvider, millis: Long, label: String): String = label
