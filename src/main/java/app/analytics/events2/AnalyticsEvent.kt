package app.analytics.events2

import app.tracking2.Trackable

/** Sent when the reset button of the results filters is tapped ("click_reset_filters_button"). */
object AnalyticsEvent : Trackable
