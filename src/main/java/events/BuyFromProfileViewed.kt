package events

import app.tracking2.Trackable

/** The user opens the purchases screen from the bottom navigation. */
data object BuyFromProfileViewed : Trackable
