package app.analytics.events

import app.tracking2.Trackable

/** The authentication start screen is shown. */
data object AuthenticationStartViewed : Trackable

/** The user closes the authentication start screen. */
data object AuthenticationStartClosed : Trackable
