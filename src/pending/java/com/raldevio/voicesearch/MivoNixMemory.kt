package com.raldevio.voicesearch

import app.trip.model.Trip2

/** Remembers the trips of the last voice search, so later requests can refer to them by index or id. */
class MivoNixMemory {
    private var saved: List<Trip2>? = null

    val trips: List<Trip2>?
        get() = saved

    fun setTrips(trips: List<Trip2>) {
        saved = trips
    }

    fun getTripResults(): List<Trip2>? = saved
}
