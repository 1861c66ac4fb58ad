/*
 * Filters result departures against a map of filter switches. filterDepartures keeps a departure
 * only when matchesFilters finds that it passes all enabled checks: flags, vehicle types, fare
 * classes, and departure and arrival hour windows. The private predicates are also exposed as
 * public values so callers can reuse the same checks, and sortedClassNames lists the distinct fare
 * class names in sorted order.
 */
package app.results.filter

import app.model2.AnnotationStyles
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.app.features.results.ResultsFilterViewModel.FilterType
import com.raldevio.android.app.features.results.ResultsFilterViewModel.TimeInterval

/**
 * Reads hasETicket; matchesFilters applies it under the ETicketOnly flag.
 */
private val isRefundable: (AnnotationStyles) -> Boolean = { it.hasETicket }

/**
 * Reads anyRefundableFare; matchesFilters applies it under the RefundableOnly flag.
 */
private val hasWifi: (AnnotationStyles) -> Boolean = { it.anyRefundableFare }

private val isDirect: (AnnotationStyles) -> Boolean = { it.numberOfTransfers == 0 }

/**
 * True when no tickets are left or travel quantity is not allowed; HideUnavailable removes
 * departures for which this holds.
 */
private val isFlexibleFare: (AnnotationStyles) -> Boolean = {
    it.numberOfTickets == 0 || !it.isTravelQuantityAllowed
}

private val hasVehicleType: (AnnotationStyles, Set<VehicleType>) -> Boolean = { departure, types ->
    departure.hasAnyVehicleType(types)
}

private val hasClassName: (AnnotationStyles, String) -> Boolean = { departure, className ->
    departure.hasClassName(className)
}

private val isArrivalTimeSelected: (AnnotationStyles, TimeInterval) -> Boolean = { departure, timeInterval ->
    departure.isArrivalInInterval(timeInterval)
}

private val isDepartureTimeSelected: (AnnotationStyles, TimeInterval) -> Boolean = { departure, timeInterval ->
    departure.isDepartureInInterval(timeInterval)
}

fun List<AnnotationStyles>.filterDepartures(filters: Map<FilterType, Boolean>): List<AnnotationStyles> {
    return this.filter { departure ->
        matchesFilters(departure, filters)
    }
}

val refundableFilter: (AnnotationStyles) -> Boolean = isRefundable

val wifiFilter: (AnnotationStyles) -> Boolean = hasWifi

val directFilter: (AnnotationStyles) -> Boolean = isDirect

val flexibleFilter: (AnnotationStyles) -> Boolean = isFlexibleFare

val vehicleTypeFilter: (AnnotationStyles, Set<VehicleType>) -> Boolean = hasVehicleType

val classNameFilter: (AnnotationStyles, String) -> Boolean = hasClassName

val arrivalTimeFilter: (AnnotationStyles, TimeInterval) -> Boolean = isArrivalTimeSelected

val departureTimeFilter: (AnnotationStyles, TimeInterval) -> Boolean = isDepartureTimeSelected

/**
 * Distinct names in natural String order, e.g. departures with [B, A] and [A] give [A, B].
 */
fun List<AnnotationStyles>.sortedClassNames(): List<String> = this
    .flatMap { it.fareClassesWithEnoughAvailability }
    .toSet()
    .sorted()

/**
 * The four flags are read with !!, so the map must hold ETicketOnly, RefundableOnly, DirectOnly
 * and HideUnavailable or a NullPointerException is thrown; a false flag lets every departure
 * through that check.
 */
private fun matchesFilters(
    departure: AnnotationStyles,
    filters: Map<FilterType, Boolean>
): Boolean {
    // Ticket type filters
    val satisfiesRefundable = !filters[FilterType.ETicketOnly]!! || isRefundable(departure)
    val satisfiesWifi = !filters[FilterType.RefundableOnly]!! || hasWifi(departure)

    // Route type filters
    val satisfiesRouteTypes = !filters[FilterType.DirectOnly]!! || isDirect(departure)

    // Availability filters
    val satisfiesAvailability = !filters[FilterType.HideUnavailable]!! || !isFlexibleFare(departure)

    // Vehicle type filters
    val enabledVehicleTypeFilters = filters
        .filterKeys { it is FilterType.ModeOfTransportation }
        .filterValues { it }
        .keys.map { it as FilterType.ModeOfTransportation }
        .map { it.vehicleType }
        .toSet()
    // With no mode of transportation switched on, all departures are rejected.
    if (enabledVehicleTypeFilters.isEmpty()) return false
    val satisfiesVehicleTypes = hasVehicleType(departure, enabledVehicleTypeFilters)

    // Class filters
    val enabledClassNameFilters = filters
        .filterKeys { it is FilterType.ClassName }
        .mapKeys { it.key as FilterType.ClassName }
    // An empty or all-true class selection passes everything; otherwise a checked class must
    // match, e.g. {A: true, B: false} accepts a departure offering A, and an all-false selection
    // rejects all.
    val satisfiesClassNames = enabledClassNameFilters.isEmpty() || enabledClassNameFilters.values.all { it } ||
        enabledClassNameFilters.filterValues { it }.keys.any { hasClassName(departure, it.className) }

    // Time filters
    val satisfiesDepartureTime = TimeInterval.entries.any { timeInterval ->
        filters[FilterType.DepartureTime(timeInterval)] == true && isDepartureTimeSelected(departure, timeInterval)
    }
    // Both time checks need at least one checked interval containing the time; a missing key
    // counts as unchecked, so with no interval checked in a group nothing passes.
    val satisfiesArrivalTime = TimeInterval.entries.any { timeInterval ->
        filters[FilterType.ArrivalTime(timeInterval)] == true && isArrivalTimeSelected(departure, timeInterval)
    }

    return satisfiesRefundable &&
        satisfiesWifi &&
        satisfiesRouteTypes &&
        satisfiesAvailability &&
        satisfiesVehicleTypes &&
        satisfiesClassNames &&
        satisfiesDepartureTime &&
        satisfiesArrivalTime
}

private fun AnnotationStyles.isArrivalInInterval(timeInterval: TimeInterval): Boolean {
    val arrivalTime = this.destinationSchedule.date ?: return false
    // Half-open window by hour only, minutes ignored: with startHour 6 and endHour 12, hours 6 and
    // 11 pass and 12 fails; a missing date fails.
    return timeInterval.startHour <= arrivalTime.hour && arrivalTime.hour < timeInterval.endHour
}

private fun AnnotationStyles.isDepartureInInterval(timeInterval: TimeInterval): Boolean {
    val departureTime = this.originSchedule.date ?: return false
    return timeInterval.startHour <= departureTime.hour && departureTime.hour < timeInterval.endHour
}

private fun AnnotationStyles.hasAnyVehicleType(vehicleTypes: Set<VehicleType>): Boolean {
    // Null vehicle types never match; otherwise any overlap with the selected set is enough.
    val departureVehicleTypes = this.vehicleTypes ?: return false
    return departureVehicleTypes.any { vehicleTypes.contains(it) }
}

private fun AnnotationStyles.hasClassName(className: String): Boolean = this.fareClassesWithEnoughAvailability.any { it == className }
