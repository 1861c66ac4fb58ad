package events

import app.tracking2.Trackable

/** The user assigns a seat on the seat map. */
data object SeatAssignedEvent : Trackable
