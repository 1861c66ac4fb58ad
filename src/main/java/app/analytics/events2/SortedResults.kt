/*
 * Event data for re-sorting results, carrying one of four sort orders, each paired with a fixed
 * string.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class SortedResults(
    val resultsSortType: ResultsSortType
) : Trackable {
    enum class ResultsSortType(val value: String) {
        DURATION("duration_m"),
        PRICE("price_avg"),
        DEPARTURE_TIME_ASCENDING("departure_time_asc"),
        DEPARTURE_TIME_DESCENDING("departure_time_desc")
    }
}
