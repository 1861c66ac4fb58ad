package app.booking.ui

/** Where a section of location suggestions comes from; stored by name in parcels. */
enum class SuggestionsSource {
    QUERY_SEARCH, RECENT_SEARCHES, NEARBY_SUGGESTIONS, POPULAR_DESTINATIONS, VOICE_SEARCH
}
