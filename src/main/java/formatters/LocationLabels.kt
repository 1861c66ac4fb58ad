package formatters

import app.resources3.ResourceProvider

/** The search form's text for a picked place: its label as it is; an empty one leaves the field to its hint. */
@Suppress("UNUSED_PARAMETER")
fun formatLocationLabel(label: String, resources: ResourceProvider): CharSequence = label
