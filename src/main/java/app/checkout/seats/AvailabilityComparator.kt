/*
 * Sorts passengers without an assigned seat before those with one, because compareValues puts
 * false before true.
 */
package app.checkout.seats

import app.checkout.model.SeatSelectionState.VehiclePassengerUIModel

class AvailabilityComparator : Comparator<VehiclePassengerUIModel> {
    override fun compare(
        o1: VehiclePassengerUIModel,
        o2: VehiclePassengerUIModel
    ): Int = compareValues(
        a = o1.assignedSeatId != null,
        b = o2.assignedSeatId != null
    )
}
