/*
 * Groups the book-again and nearby suggestion states in one mutable holder, where book-again may
 * be null.
 */
package app.booking.ui

data class HomeContentViewStatesWrapper(
    var bookAgainSuggestions: BookAgainSuggestions?,
    var nearbySuggestions: NearbySuggestionsState.SuggestionsState,
)
