package events

import app.tracking2.Trackable

/** The user resets the search from the results screen. */
data object ResetSearchEvent : Trackable
