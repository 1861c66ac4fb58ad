/*
 * Loads trip details and per-segment stops from the NapiClient for a locale and converts the
 * responses into domain models with the injected mappers. Both requests pass the locale's language
 * code and a supported locale tag from LocaleUtils.
 */
package repository

import app.money.LocaleUtils
import app.search.LocalizedContentApi
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.udm.SegmentStopResponse
import com.raldevio.android.api.network.models.udm.TripSegmentStopsParentResponse
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripStop
import io.reactivex.rxjava3.core.Single
import java.util.Locale

class TripRepository(
    private val napiClient: NapiClient,
    private val searchedTripMapper: Mapper<in Any, *>,
    private val tripStopsMapper: Mapper<in Any, *>
) : LocalizedContentApi {

    override fun getLocalizedContent(
        tripId: String,
        locale: Locale,
        currency: String,
        groupIds: Set<String>,
        ticketOptionsIds: Set<String>
    ): Single<SearchedTrip> {
        // Only the response's trip field is mapped; the cast to SearchedTrip throws
        // ClassCastException if the mapper returns another type.
        return napiClient
            .getTripDetails(
                tripId = tripId,
                languageCode = locale.language,
                locale = LocaleUtils.getSupportedLocaleTag(locale),
                currency = currency,
                groupIds = groupIds,
                ticketOptionsIds = ticketOptionsIds
            )
            .map { searchedTripMapper.map(it.trip) as SearchedTrip }
    }

    override fun getContent(tripId: String, locale: Locale): Single<Map<String, List<TripStop>>> {
        // The error fallback sits before the map, so a failure becomes an empty map rather than
        // skipping conversion.
        return napiClient
            .getTripStops(
                tripId = tripId,
                languageCode = locale.language,
                locale = LocaleUtils.getSupportedLocaleTag(locale)
            )
            // A failed stops request yields no segments instead of an error.
            .onErrorReturn { emptyStopsResponse(it) }
            .map { response: TripSegmentStopsParentResponse ->
                response.tripStopSegments.associate { it.id to it.stops.toTripStops() }
            }
    }

    /**
     * The throwable is ignored; every failure yields the same response with no segments.
     */
    private fun emptyStopsResponse(it: Throwable) = TripSegmentStopsParentResponse(emptyList())

    /**
     * Null stops give an empty list, so each segment id still appears in the map; with duplicate
     * ids, associate keeps the last segment's stops.
     */
    private fun List<SegmentStopResponse>?.toTripStops() =
        this?.map { tripStopsMapper.map(it) as TripStop } ?: emptyList()

}
