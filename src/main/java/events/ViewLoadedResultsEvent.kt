/*
 * A tracking event that names the leg shown, outbound or return, through Leg.value.
 */
package events

import app.tracking2.Trackable

/** The results of one leg are shown. */
data class ViewLoadedResultsEvent(val leg: Leg) : Trackable {
    enum class Leg(val value: String) {
        OUTBOUND("outbound"),
        RETURN("return")
    }
}
