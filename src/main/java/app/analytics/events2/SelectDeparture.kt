/*
 * Event data for choosing a departure; the booking type and operator name are required, and the
 * other fields have defaults.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class SelectDeparture(
    val bookingType: BookingType,
    val leg: Leg = Leg.OUTBOUND,
    val location: Location2 = Location2.BOTTOM,
    val operatorName: String,
    val operatorId: String? = null,
    val className: String? = null,
    val fareName: String? = null
) : Trackable {
    enum class BookingType(val value: String) {
        DIRECT("direct"),
        REFERRAL("referral")
    }

    enum class Leg(val value: String) {
        OUTBOUND("outbound"),
        RETURN("return")
    }

    /**
     * This enum has only one constant, so BOTTOM, the default, is the only location this event can
     * carry.
     */
    enum class Location2(val value: String) {
        BOTTOM("bottom")
    }
}
