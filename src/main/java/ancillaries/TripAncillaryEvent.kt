/*
 * Both fields are two-value enums, so each event is one of four combinations.
 */
package ancillaries

import app.tracking2.Trackable

/** A tap on a hotels or activities offer of a booked trip, and the page it was on. */
data class TripAncillaryEvent(val target: Target, val pageSource: PageSource) : Trackable {
    enum class Target { HOTELS, ACTIVITIES }

    enum class PageSource { CONFIRMATION_PAGE, TRIP_DETAILS }
}
