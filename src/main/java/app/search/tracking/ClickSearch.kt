/*
 * Immutable event record for a launched search, implementing Trackable. Each nested enum constant
 * carries its lowercase tracking string in value.
 */
package app.search.tracking

import app.tracking2.Trackable
import java.time.LocalDate

/**
 * The class does not check returnDate against tripType, or daysBeforeDeparture against
 * outboundDate; callers supply all of them already computed.
 */
public data class ClickSearch(
    public val tripType: TripType,
    public val originCity: String,
    public val destinationCity: String,
    public val originCountry: String,
    public val destinationCountry: String,
    public val originLocationType: String,
    public val destinationLocationType: String,
    public val route: String,
    public val passengers: Int,
    public val outboundDate: LocalDate,
    public val returnDate: LocalDate?,
    public val usedAtLeastOneRecentLocation: Boolean,
    public val searchTriggerLocation: SearchTriggerLocation,
    public val daysBeforeDeparture: Int,
) : Trackable {
    /**
     * Records where the search was started. NEARBY_SUGGESTIONS sends "location_based_route", the
     * same string ViewSuggestion uses for location-based routes.
     */
    public enum class SearchTriggerLocation(public val value: String) {
        VOICE_SEARCH_CTA("voice_search_cta"),
        SEARCH_CTA("search_cta"),
        PREVIOUS_ROUTE("previous_route"),
        NEARBY_SUGGESTIONS("location_based_route"),
        DEEPLINK("deeplink"),
    }

    public enum class TripType(public val value: String) {
        ONE_WAY("oneway"),
        ROUNDTRIP("roundtrip"),
    }
}
