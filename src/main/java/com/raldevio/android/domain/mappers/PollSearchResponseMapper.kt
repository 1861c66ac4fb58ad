/*
 * Converts a poll search response into XDepartures. Each trip goes through the injected trip
 * mapper, and the metadata supplies completeness, the next-leg and fallback-city links, and the
 * fee display option. The result lifetime is derived by comparing the response's ttl timestamp
 * against the server time held by the timestamp holder, and short values are logged. The Brazil
 * banner flag combines the value NameFormatter derives from preferences and locale with
 * isBrazilRoute on the first trip.
 */
package com.raldevio.android.domain.mappers

import app.device.LocaleProvider
import app.format.NameFormatter
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.time.DateTimeParser
import app.time2.TimestampHolder
import app.functions.Mapper
import com.raldevio.android.api.network.models.enums.SearchDisplayOption
import com.raldevio.android.api.network.models.udm.PollSearchResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.XDepartures

class PollSearchResponseMapper(
    private val searchedTripResponseMapper: Mapper<in Any, *>,
    private val serverDateTimeInterface: TimestampHolder,
    private val napiDateParser: DateTimeParser,
    private val appPreferences: PreferencesStore,
    private val locale: LocaleProvider,
    private val logger: Logger
) : Mapper<Any, Any> {
    fun toXDepartures(objectToMap: PollSearchResponse): XDepartures {
        // Every trip response must map to a SearchedTrip, since each result is cast.
        val searchedTrips = objectToMap.trips.map { trip ->
            searchedTripResponseMapper.map(trip) as SearchedTrip
        }
        val isComplete = objectToMap.metadata.isComplete ?: false
        // When ttl is absent, the 300000 ms default stands. Otherwise it is replaced by end time
        // minus server time, which can be zero or negative once the deadline has passed. For
        // example, an end of 12:00:45.000 and a server time of 12:00:20.000 give 25000 ms, which
        // is logged.
        var ttlMs: Long = 300000 // Default to 5 minutes
        objectToMap.metadata.ttl?.let { ttl ->
            val endTimeMilli = napiDateParser.parse(ttl).toInstant().toEpochMilli()
            val serverTimeMilli = serverDateTimeInterface.timestamp.toInstant().toEpochMilli()
            ttlMs = endTimeMilli - serverTimeMilli

            if (ttlMs <= 30_000) { // log the exception when the TTL is 30 seconds or less
                val ttlException = ShortTTLException(ttlMs)
                logger.logError(
                    TAG,
                    ttlException,
                    "TTL for results was less than 30 seconds: %d (%d - %d) (%s - %s) with locale : %s",
                    ttlMs,
                    endTimeMilli,
                    serverTimeMilli,
                    ttl,
                    serverDateTimeInterface.timestamp,
                    locale.locale
                )
            }
        }

        val pollNextLeg = objectToMap.metadata.links.pollNextLeg
        val pollFallbackCities = objectToMap.metadata.links.pollFallbackCities
        // This is true only when displayOptions contains PRICE_EXCLUDES_FEES; a null option list
        // counts as false.
        val queryContainsTaxesIncluded =
            objectToMap.metadata.displayOptions?.contains(SearchDisplayOption.PRICE_EXCLUDES_FEES)
                ?: false
        val hasBrazil = NameFormatter.format(appPreferences, locale.locale) == "BR" &&
            objectToMap.trips.firstOrNull().isBrazilRoute()

        // isValidRoute is always true for results built here.
        return XDepartures(
            trips = searchedTrips,
            isValidRoute = true,
            isComplete = isComplete,
            ttl = ttlMs,
            pollNextLeg = pollNextLeg,
            pollCitiesFallback = pollFallbackCities,
            showTicketPriceWithoutFees = queryContainsTaxesIncluded,
            shouldShowBrazilAnttBanner = hasBrazil,
        )
    }

    override fun map(objectToMap: Any): Any {
        return toXDepartures(objectToMap as PollSearchResponse)
    }

    companion object {
        private const val TAG = "PollSearchResponseMapper"
    }
}
