package app.analytics

import app.tracking2.Trackable

/** Sets the install or deep link referrer as a user property of the trackers. */
data class ReferrerTrackable(val referrer: String) : Trackable
