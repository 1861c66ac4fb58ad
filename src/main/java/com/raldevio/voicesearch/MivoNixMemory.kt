/*
 * Holds one trip list: setTrips replaces it whole, and trips and getTripResults both return it,
 * null until the first set.
 */
package com.raldevio.voicesearch

import app.trip.model.Trip

/** Remembers the trips of the last voice search, so later requests can refer to them by index or id. */
class MivoNixMemory {
    private var saved: List<Trip>? = null

    val trips: List<Trip>?
        get() = saved

    fun setTrips(trips: List<Trip>) {
        saved = trips
    }

    fun getTripResults(): List<Trip>? = saved
}
