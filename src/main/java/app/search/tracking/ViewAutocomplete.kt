/*
 * Event for showing the autocomplete list for origin or destination.
 */
package app.search.tracking

import app.tracking2.Trackable

public data class ViewAutocomplete(
    public val searchAutocompleteLocationRole: SearchAutocompleteLocationRole,
) : Trackable {
    public enum class SearchAutocompleteLocationRole(public val value: String) {
        ORIGIN("origin"),
        DESTINATION("destination");

        /**
         * The empty companion lets extension functions be declared on
         * SearchAutocompleteLocationRole.Companion.
         */
        public companion object
    }
}
