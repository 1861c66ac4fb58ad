package com.raldevio.android.app.features.trips

import com.raldevio.android.domain.models.Purchase
import java.util.Comparator

// Orders purchases by the departure time of their first leg, latest first
class DepartureTimeComparator : Comparator<Purchase> {
    /**
     * Only the first leg of each purchase's first trip decides the order; other legs are ignored.
     */
    override fun compare(o1: Purchase, o2: Purchase): Int {
        return compareValues(
            o2.trips[0].trip.legs[0].departureTime,
            o1.trips[0].trip.legs[0].departureTime
        )
    }
}
