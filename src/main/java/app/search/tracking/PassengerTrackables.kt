/*
 * Marker events for the location, date and passenger steps of the search form. Each data object
 * has no fields, so every use of it is the same single instance. Only adding or removing a
 * passenger carries data, which is a single flag.
 */
package app.search.tracking

import app.tracking2.Trackable

data object ViewAllowLocation : Trackable

data object ClickCurrentLocation : Trackable

data object ViewSelectDate : Trackable

data object SelectDate : Trackable

data object ViewPassengerSelector : Trackable

/**
 * @property isSavedPassenger whether the added passenger came from the saved passengers
 */
data class AddPassenger(val isSavedPassenger: Boolean) : Trackable

/**
 * @property isSavedPassenger whether the removed passenger came from the saved passengers
 */
data class RemovePassenger(val isSavedPassenger: Boolean) : Trackable

data object ViewMobilityAid : Trackable

data object ResetSelectedPassengers : Trackable
