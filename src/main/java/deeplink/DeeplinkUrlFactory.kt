package deeplink

import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip

/** Builds public web links to a search or a trip (ShareableLinkFactory); null when the search lacks places. */
interface DeeplinkUrlFactory {
    fun createTripLink(trip: SearchedTrip, searchParameters: SearchParameters, campaign: String? = null, withTracking: Boolean = true): String?

    fun createSearchLink(searchParameters: SearchParameters, campaign: String? = null, withTracking: Boolean = true): String?

    fun createUrl(trip: SearchedTrip, searchParameters: SearchParameters, campaign: String? = null, withTracking: Boolean = true): String? =
        createTripLink(trip, searchParameters, campaign, withTracking)

    fun createShareableLink(searchParameters: SearchParameters, campaign: String? = null, shorten: Boolean = true): String? =
        createSearchLink(searchParameters, campaign, shorten)
}
