package analytics

import app.tracking2.Trackable

/** The user confirms logging out. */
data object Logout : Trackable
