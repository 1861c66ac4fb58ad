package analytics

import app.analytics.steps.FlowArea
import app.tracking2.Trackable

/** An error was shown to the user in [siteSection], with its tracking [message]. */
data class ErrorDisplayed(val siteSection: FlowArea, val message: String) : Trackable
