/*
 * Trackable event pairing a share type with a call-to-action location; both enums have a
 * departure-details constant with the same string.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickShare(val type: ClickShareType, val ctaLocation: ClickShareCtaLocation) : Trackable {
    enum class ClickShareType(val value: String) {
        DEPARTURE_DETAILS("departure_details"),
        TRIP_MEMORY("trip_memory"),
    }

    enum class ClickShareCtaLocation(val value: String) {
        DEPARTURE_DETAILS("departure_details"),
        TRIP_DETAILS("trip_details"),
    }
}
