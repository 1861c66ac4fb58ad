/*
 * Turns a domain Purchase into a list row built only from its first trip and that trip's first
 * leg. The date text depends on isRoundtrip, the countdown on the injected clock, and the flags on
 * the purchase's state enums.
 */
package com.raldevio.android.app.features.trips.mappers

import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.app.features.trips.models.PurchaseListItemUIModel
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.extensions.cityName
import com.raldevio.android.domain.models.extensions.isUpcomingTrip
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.functions.Mapper

class PurchaseListItemMapper(
    private val dayOfWeekFormatter: BaseDateFormatter,
    private val minimizedRoundtripDateFormatter: BaseDateFormatter,
    private val tripCountdownFormatter: BaseDateFormatter,
    private val dateTimeService: DateTimeService
) : Mapper<Purchase, PurchaseListItemUIModel> {

    // A countdown is shown only while the trip has not ended yet.
    private fun getCountdownText(leg: TripLeg): String? {
        val now = dateTimeService.now()
        // The countdown stays while the leg is under way. For example, departure an hour ago and
        // arrival in two hours still yields text. It becomes null once both times are past, or
        // when arrival is null and departure is past.
        return if (leg.arrivalTime?.isAfter(now) == true || leg.departureTime.isAfter(now)) {
            tripCountdownFormatter.formatZonedDateTime(leg.departureTime)
        } else {
            null
        }
    }

    override fun map(objectToMap: Purchase): PurchaseListItemUIModel {

        // A purchase with no trips, or a first trip with no legs, throws IndexOutOfBoundsException
        // here.
        val trip = objectToMap.trips[0]
        val firstLeg = trip.trip.legs[0]

        return PurchaseListItemUIModel(
            objectToMap.id.toString(),
            origin = firstLeg.originLocation.cityName,
            destination = firstLeg.destinationLocation.cityName,
            formattedDate = if (objectToMap.isRoundtrip) {
                "${minimizedRoundtripDateFormatter.formatZonedDateTime(firstLeg.departureTime)} - ${minimizedRoundtripDateFormatter.formatZonedDateTime(
                    trip.trip.legs.last().departureTime
                )}"
            } else {
                dayOfWeekFormatter.formatZonedDateTime(firstLeg.departureTime)
            },
            year = firstLeg.departureTime.year.toShort(),
            passengerCount = objectToMap.passengerCount.toShort(),
            imageUrl = firstLeg.destinationLocation.city?.imageUrl,
            dateCountdown = getCountdownText(firstLeg),
            isDelayed = objectToMap.state == PurchaseState.DELAYED,
            isRoundtrip = objectToMap.isRoundtrip,
            isCancelled = objectToMap.cancellationState == CancellationState.SUCCESS,
            isUpcoming = objectToMap.isUpcomingTrip(dateTimeService),
        )
    }
}
