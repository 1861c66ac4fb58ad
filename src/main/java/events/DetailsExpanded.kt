package events

import app.tracking2.Trackable

/** The user expands the departure details. */
data object DetailsExpanded : Trackable
