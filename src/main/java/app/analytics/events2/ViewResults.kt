/*
 * Event data marking whether viewed results belong to the outbound or return leg.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class ViewResults(
    val direction: Direction
) : Trackable {
    enum class Direction(val value: String) {
        OUTBOUND("outbound"),
        RETURN("return")
    }
}
