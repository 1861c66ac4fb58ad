/*
 * Immutable state for a voice-driven search: a loading flag for each lookup plus the parameters
 * gathered so far. The derived flags report which parameters are filled, and each is false while
 * searchParams is null. SearchResult and ResultsSummary carry the formatted outcome.
 */
package app.payment.routing

import app.trip.model.MivoNixSearchParameters
import com.raldevio.android.api.network.models.enums.VehicleType

/** Progress of the voice agent's search form: which lookups are running and what it holds so far. */
data class SearchForm(
    val isPerformingOriginSuggestionSearch: Boolean = false,
    val isPerformingDestinationSuggestionSearch: Boolean = false,
    val isPerformingSearch: Boolean = false,
    val isPollingResults: Boolean = false,
    val searchParams: MivoNixSearchParameters? = null,
) {
    /**
     * Derived on each read from searchParams, so a copy with new params updates every flag at
     * once.
     */
    val isOriginFlagSet: Boolean get() = searchParams?.origin != null
    val isDestinationFlagSet: Boolean get() = searchParams?.destination != null
    val isDepartureFlagSet: Boolean get() = searchParams?.departureDate != null
    /**
     * Passengers count as set only when the list is non-null and non-empty; an empty list reads
     * false.
     */
    val isPassengersFlagSet: Boolean get() = !searchParams?.passengers.isNullOrEmpty()
}

/** One highlighted trip of the voice search summary, formatted for display. */
data class SearchResult(
    val sortOrder: RouteSortOrder,
    val priceFormatted: String,
    val durationFormatted: String?,
    val departureTimeFormatted: String,
    val arrivalTimeFormatted: String,
    val operatorLogoUrl: String,
    val vehicle: VehicleType,
    val tripId: Int,
)

/** The highlighted trips of a voice search and how many trips it found in all. */
data class ResultsSummary(
    val results: List<SearchResult>,
    val totalCount: Int,
)
