/*
 * Defines the navigation requests a screen can emit as a sealed set, so a when over them can be
 * exhaustive. Each case carries only what its destination needs: a URL, the filter button's
 * location, a leg's polling URL and index, trip and leg identifiers with an optional trip to
 * auto-select, or checkout search parameters.
 */
package app.model2

import app.analytics.events2.ClickFilterButton.FilterLocation
import com.raldevio.android.domain.models.SearchParameters

/**
 * Navigation events
 */
sealed interface NavigationEvent {
    data object ShowExpiredResultsWarning : NavigationEvent

    data class ShowExternalLink(
        val url: String,
    ) : NavigationEvent

    data class ShowFilters(
        val buttonSource: FilterLocation,
    ) : NavigationEvent

    data class ShowLegResults(
        val pollNextLegUrl: String,
        val legIndex: Int,
    ) : NavigationEvent

    data class ShowDepartureDetails(
        val tripId: String,
        val leg: Int,
        val isFinalLeg: Boolean,
        val autoSelectTripId: String?,
    ) : NavigationEvent

    data class ShowClassAndFares(
        val tripId: String,
        val legIndex: Int,
        val isFinalLeg: Boolean,
        val autoSelectTripId: String?,
    ) : NavigationEvent

    data class NavigateToCheckout(
        val searchParameters: SearchParameters,
    ) : NavigationEvent
}
