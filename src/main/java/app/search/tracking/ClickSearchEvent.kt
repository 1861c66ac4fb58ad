/*
 * Carries one search's parameters to the trackers as a Trackable value. Because it is a data
 * class, equality and copy cover every field. The nested enums keep a fixed lower-case text in
 * value, separate from the constant names, so renaming a constant leaves the sent text unchanged.
 */
package app.search.tracking

import app.tracking2.Trackable
import java.time.LocalDate

/**
 * Tracking event for starting a search ("click_search"), with the route, dates and passengers searched.
 */
public data class ClickSearchEvent(
    public val tripType: TripType,
    public val originCity: String?,
    public val destinationCity: String?,
    public val originCountry: String?,
    public val destinationCountry: String?,
    public val originLocationType: String?,
    public val destinationLocationType: String?,
    public val route: String,
    public val passengers: Int,
    public val outboundDate: LocalDate,
    public val returnDate: LocalDate?,
    public val repeatSearch: Boolean,
    public val searchTriggerLocation: SearchTriggerLocation,
    public val daysBeforeDeparture: Int,
) : Trackable {
    /**
     * There are two trip kinds, and value gives the snake_case text for each.
     */
    public enum class TripType(public val value: String) {
        ONE_WAY("one_way"),
        ROUNDTRIP("roundtrip"),
    }

    /**
     * Records where the search was started from; each place has its own snake_case text in value.
     */
    public enum class SearchTriggerLocation(public val value: String) {
        SEARCH_CTA("search_cta"),
        VOICE_SEARCH_CTA("voice_search_cta"),
        NEARBY_SUGGESTIONS("nearby_suggestions"),
        PREVIOUS_ROUTE("previous_route"),
        DEEPLINK("deeplink"),
    }
}
