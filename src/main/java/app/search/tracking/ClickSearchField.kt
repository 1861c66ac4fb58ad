/*
 * Event naming the single search form field that was clicked, sent through each constant's value
 * string.
 */
package app.search.tracking

import app.tracking2.Trackable

public data class ClickSearchField(
    public val searchField: SearchField,
) : Trackable {
    public enum class SearchField(public val value: String) {
        ORIGIN("origin"),
        DESTINATION("destination"),
        OUTBOUND_DATE("outbound_date"),
        RETURN_DATE("return_date"),
        PASSENGERS("passengers"),
        /**
         * The sent string says "inverse" while the constant says INVERT.
         */
        INVERT_ORIGIN_DESTINATION("inverse_origin_destination"),
    }
}
