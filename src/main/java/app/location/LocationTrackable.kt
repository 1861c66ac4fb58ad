package app.location

import app.tracking2.Trackable

/**
 * The user's current position, passed on to the trackers that take locations.
 */
data class LocationTrackable(val latitude: Double, val longitude: Double) : Trackable
