/*
 * Trackable event pairing two enums: the screen that held the call to action, and whether the stop
 * was origin or destination.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickMap(val ctaLocation: ClickMapCtaLocation, val stopLocation: ClickMapStopLocation) : Trackable {
    enum class ClickMapCtaLocation(val value: String) {
        DEPARTURE_DETAILS("departure_details"),
        CART_DETAILS("cart_details"),
        TRIP_DETAILS("trip_details"),
    }

    enum class ClickMapStopLocation(val value: String) {
        ORIGIN("origin"),
        DESTINATION("destination"),
    }
}
