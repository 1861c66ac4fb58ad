/*
 * Bus tracker button events, viewed and clicked; the operator name may be null.
 */
package app.analytics.events

import app.tracking2.Trackable

data class ViewBusTrackerButton(val operatorName: String?) : Trackable

data class ClickBusTrackerButton(val operatorName: String?) : Trackable
