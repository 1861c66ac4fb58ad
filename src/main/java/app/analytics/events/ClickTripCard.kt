package app.analytics.events

import app.tracking2.Trackable

/**
 * User clicks on trip card
 *
 * @property tripStatus trip status
 */
data class ClickTripCard(
    val tripStatus: TripStatus
) : Trackable {

    /**
     * Each constant's string is the reported status, so renaming a constant leaves the value
     * unchanged.
     */
    enum class TripStatus(val value: String) {
        UPCOMING("upcoming"),
        PAST("past"),
        CANCELLED("cancelled")
    }
}
