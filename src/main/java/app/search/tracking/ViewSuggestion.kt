/*
 * Event for a route suggestion being shown, tagged by value as a previous route or a
 * location-based one.
 */
package app.search.tracking

import app.tracking2.Trackable

public data class ViewSuggestion(
    public val suggestionLocation: SuggestionLocation,
) : Trackable {
    public enum class SuggestionLocation(public val value: String) {
        PREVIOUS_ROUTE("previous_route"),
        LOCATION_BASED_ROUTE("location_based_route"),
    }
}
