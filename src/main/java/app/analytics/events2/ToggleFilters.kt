/*
 * Event data for switching a result filter on or off. The filter value is kept as a plain String,
 * so callers either pass free text to the constructor or use Factory.create with a FilterValue
 * constant.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class ToggleFilters(
    val filterType: FilterType,
    val filterValue: String,
    val isEnabled: Boolean,
) : Trackable {
    enum class FilterType(val value: String) {
        QUICK_FILTER("quick_filter_type"),
        VEHICLE_TYPE("vehicle_type"),
        SEAT_TYPE("seat_type"),
        TIME_RANGE("time_range"),
    }
    companion object Factory {
        /**
         * No pairing is enforced, so create(SEAT_TYPE, VEHICLE_TYPE_BUS, true) stores "bus" under
         * SEAT_TYPE.
         */
        fun create(filterType: FilterType, filterValue: FilterValue, isEnabled: Boolean): ToggleFilters {
            return ToggleFilters(filterType, filterValue.value, isEnabled)
        }
    }

    /**
     * Prefixes group constants by FilterType, but SEAT_TYPE has none, so seat values come only
     * through the constructor.
     */
    enum class FilterValue(val value: String) {
        QUICK_FILTER_ETICKET("eticket"),
        QUICK_FILTER_DIRECT("direct"),
        QUICK_FILTER_REFUNDABLE("refundable"),
        QUICK_FILTER_UNAVAILABLE("hide_unavailable"),

        VEHICLE_TYPE_BUS("bus"),
        VEHICLE_TYPE_TRAIN("train"),
        VEHICLE_TYPE_CARPOOL("carpool"),
        VEHICLE_TYPE_SHUTTLE("shuttle"),
        VEHICLE_TYPE_FERRY("ferry"),
        VEHICLE_TYPE_VAN("van"),

        TIME_RANGE_EARLY_DEPARTURE("early_departure"),
        TIME_RANGE_MIDDAY_DEPARTURE("midday_departure"),
        TIME_RANGE_LATE_DEPARTURE("late_departure"),

        TIME_RANGE_EARLY_ARRIVAL("early_arrival"),
        TIME_RANGE_MIDDAY_ARRIVAL("midday_arrival"),
        TIME_RANGE_LATE_ARRIVAL("late_arrival");
    }
}
