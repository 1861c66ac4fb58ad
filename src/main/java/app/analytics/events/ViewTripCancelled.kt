/*
 * A Trackable event holding a trip's state, which maps to one fixed string value.
 */
package app.analytics.events

import app.tracking2.Trackable

data class ViewTripCancelled(
    val tripState: TripState
) : Trackable {

    /**
     * Each value is the constant's name in lowercase.
     */
    enum class TripState(val value: String) {
        CANCELLED("cancelled"),
        UNDER_REVIEW("under_review"),
        FAILED("failed"),
        DENIED("denied")
    }
}
