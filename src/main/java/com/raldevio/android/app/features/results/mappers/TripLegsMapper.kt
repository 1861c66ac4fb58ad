/*
 * Builds one price-free JourneyInfo per leg of a trip, using three injected date formatters and a
 * resource provider for the text. Operators, transfers and duration are condensed into short
 * display values. Seat availability is always set to true here, and the different-day arrival
 * string is always null.
 */
package com.raldevio.android.app.features.results.mappers

import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.format5.formatDurationShort
import app.functions.Mapper
import app.model2.JourneyInfo
import app.model2.ScheduleInfo
import app.resources3.ResourceProvider
import app.snackbar.TransportMode
import app.time.BaseDateFormatter
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.TripAndFares

/**
 * The formatters stay separate: one gives the plain date, one the date with day of week, and one
 * the clock time.
 */
class TripLegsMapper(
    private val dateFormatter: BaseDateFormatter,
    private val dateDayOfWeekFormatter: BaseDateFormatter,
    private val timeFormatter: BaseDateFormatter,
    private val resources: ResourceProvider,
) : Mapper<TripAndFares, List<JourneyInfo.WithoutPriceInfo>> {

    /**
     * The list keeps the trip's leg order, with exactly one entry per leg.
     */
    override fun map(objectToMap: TripAndFares): List<JourneyInfo.WithoutPriceInfo> {
        // Operators are gathered from this leg's segments, so each leg shows its own company list.
        return objectToMap.trip.legs.map { leg ->
            val allOperators: List<Operator> = leg.segments.map { it.operator }

            // Keeps the first operator for each id and preserves segment order. For example,
            // segments run by A, B, A and C give A, B, C.
            val uniqueOperators: List<Operator> =
                allOperators.distinctBy { it.id }

            // When the arrival time is missing, the arrival date, destination time and date are
            // null, and a missing city name becomes an empty string. At most two operators are
            // listed. With five unique operators, two are shown and the more-operators string
            // receives 3. A transfer count of 0 gives null rather than a quantity string.
            // Booking-externally, passenger count and amenities come from the whole trip, so every
            // leg gets the same values.
            JourneyInfo.WithoutPriceInfo(
                date = dateFormatter.formatZonedDateTime(leg.departureTime),
                departureDateWithDayOfWeek = dateDayOfWeekFormatter.formatZonedDateTime(leg.departureTime),
                arrivalDateWithDayOfWeek = leg.arrivalTime?.let { dateDayOfWeekFormatter.formatZonedDateTime(it) },
                originSchedule = ScheduleInfo(
                    cityName = leg.originLocation.city?.name.orEmpty(),
                    locationName = leg.originLocation.name,
                    date = leg.departureTime,
                    formattedTime = timeFormatter.formatZonedDateTime(leg.departureTime),
                ),
                destinationSchedule = ScheduleInfo(
                    cityName = leg.destinationLocation.city?.name.orEmpty(),
                    locationName = leg.destinationLocation.name,
                    date = leg.arrivalTime,
                    formattedTime = leg.arrivalTime?.let { timeFormatter.formatZonedDateTime(it) },
                ),
                arrivesOnDifferentDayString = null,
                duration = formatDurationShort(resources, leg.duration?.toDouble()),
                operators = uniqueOperators
                    .take(2)
                    .map { operator ->
                        JourneyInfo.OperatorInfo(
                            operator.id,
                            operator.displayName,
                            operator.logoUrl
                        )
                    },
                moreOperatorsText = if (uniqueOperators.count() > 2) resources.getString(
                    CheckoutStrings.more_operators,
                    uniqueOperators.count() - 2
                ) else null,
                vehicleTypes = leg.vehicleTypes.map { TransportMode.fromValue(it.value) }.toSet(),
                // direct legs get no transfer label
                transfers = leg.transferCount.toInt()
                    .takeIf { it != 0 }
                    ?.let { resources.getQuantityString(ResourceIds.transfers, it) },
                isBookOnExternal = objectToMap.trip.isBookOnExternal(),
                passengerCount = objectToMap.trip.numberOfPassengers,
                hasEnoughSeatsForAllPassengers = true,
                amenities = buildFareAvailability(objectToMap.baseClassesAndFaresPerLeg, resources)
            )
        }
    }
}
