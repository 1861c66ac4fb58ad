/*
 * The constants carry no data; each is known only by its name and ordinal.
 */
package app.booking.ui

/** Where a list of location suggestions came from; kept by name in saved state and parcels. */
enum class SuggestionsSource {
    NEARBY_SUGGESTIONS,
    POPULAR_DESTINATIONS,
    QUERY_SEARCH,
    RECENT_SEARCHES,
    VOICE_SEARCH,
}
