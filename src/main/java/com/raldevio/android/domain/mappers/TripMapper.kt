/*
 * Builds a domain `Trip` from a searched-trip response, delegating the legs to the injected leg
 * mapper and the deeplinks to `TripBookingDeeplinkMapper`.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.udm.SearchedTripResponse
import com.raldevio.android.domain.models.Trip
import com.raldevio.android.domain.models.TripLeg
import app.functions.Mapper

class TripMapper(
    private val tripLegsMapper: Mapper<in Any, *>,
) : Mapper<Any?, Any?> {

    fun toTrip(tripSearched: SearchedTripResponse): Trip {
        return Trip(
            id = tripSearched.id,
            legs = (tripLegsMapper.map(tripSearched) as List<TripLeg>)
                .sortedWith(compareBy { it.id }),
            deeplinks = tripSearched.deeplinks
                .map { TripBookingDeeplinkMapper.toTripBookingOnExternalDeeplink(it.deeplink) },
            numberOfPassengers = tripSearched.prices.firstOrNull()?.groupOptions?.firstOrNull()?.passengers?.count() ?: 0
        )
    }

    override fun map(objectToMap: Any?): Any? {
        return toTrip(tripSearched = objectToMap as SearchedTripResponse)
    }
}
