package events

import app.tracking2.Trackable

/** The user closes the authentication dialog without signing in. */
data object AuthDismissedEvent : Trackable
