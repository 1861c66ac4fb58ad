/*
 * Event for a location picked in autocomplete: the role it fills, how it was found, and its type
 * and name as free strings.
 */
package app.search.tracking

import app.tracking2.Trackable

public data class SelectLocation(
    public val searchAutocompleteLocationRole: SearchAutocompleteLocationRole,
    public val locationType: String,
    public val locationSource: LocationSource,
    public val locationName: String
) : Trackable {
    /**
     * This is a separate type from ViewAutocomplete's enum of the same name.
     */
    public enum class SearchAutocompleteLocationRole(public val value: String) {
        ORIGIN("origin"),
        DESTINATION("destination"),
    }

    public enum class LocationSource(public val value: String) {
        SUGGESTION("suggestion"),
        RECENT_SEARCHES("recent_searches"),
        VOICE_SEARCH("voice_search"),
    }
}
