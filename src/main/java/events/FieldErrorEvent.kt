package events

import app.analytics.steps.FlowArea
import app.analytics.steps.FormName
import app.tracking2.Trackable

/** A form step is shown with errors on the given fields (their tracking keys). */
data class FieldErrorEvent(val flowPage: FlowArea, val screen: FormName, val fields: Set<String>) : Trackable
