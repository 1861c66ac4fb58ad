/*
 * Tracking event for a trip chosen by voice.
 */
package app.events

import app.tracking2.Trackable

/** A trip chosen by voice, tagged with the highlight it was shown as (cheapest, fastest, earliest) or none. */
data class SortSelectedEvent(val sortOption: SortOption) : Trackable {
    /**
     * Each option carries a lowercase string value; NONE marks a trip shown with no highlight.
     */
    enum class SortOption(val value: String) {
        CHEAPEST("cheapest"),
        FASTEST("fastest"),
        EARLIEST("earliest"),
        NONE("none")
    }
}
