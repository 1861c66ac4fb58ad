/*
 * Turns a trip search response into domain trip legs, one per leg in the response. For each leg,
 * `buildTripLegs` looks up the segments by id and maps them with the helpers in TripMappingUtils.
 * It takes the leg's duration from the first and last segment. It attaches every annotation that
 * touches any of the leg's segments. Country data is fetched once per call and shared by all
 * segments; `map` is the untyped entry point that `TripMapper` calls.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.domain.models.CountryGeoData
import com.raldevio.android.api.network.models.udm.BaseTripResponse
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.extensions.toDate
import app.device.LocaleProvider
import app.functions.Mapper
import app.search.ResultsHolder
import app.time.DateTimeParser
import app.time.minutesBetween

class TripLegsMapper(
    private val dateParser: DateTimeParser,
    private val tripStopMapper: Mapper<in Any, *>,
    private val countriesRepository: ResultsHolder,
    private val localeProvider: LocaleProvider
) : Mapper<Any?, Any?> {
    /**
     * Builds the trip legs from the trip's segments and annotations
     */
    private fun buildTripLegs(tripSearched: BaseTripResponse): List<TripLeg> {
        // Any failure here falls back to an empty country list rather than failing the mapping,
        // including a null result that trips the `!!`.
        val countriesJson = try { countriesRepository.fetchResults().blockingGet()!! } catch (t: Throwable) { emptyList<CountryGeoData>() }

        return tripSearched.tripLegs.map { tripLeg ->
            val segments = tripLeg.segmentIds.map { segmentIdOfLeg ->
                tripSearched.segments.find { it.id == segmentIdOfLeg }
            }
            // Departure comes from the first segment and arrival from the last, so the duration
            // spans the whole leg including transfers.
            val departureTime = segments.firstOrNull()
                ?.departureTime
                ?.toDate(dateParser)
            val arrivalTime = segments.lastOrNull()
                ?.arrivalTime
                ?.toDate(dateParser)
            TripLeg(
                id = tripLeg.leg,
                segments = segments.map { it.toTripSegment(dateParser, tripStopMapper, countriesJson, localeProvider.locale) },
                duration = departureTime?.minutesBetween(arrivalTime),
                annotations = tripSearched.annotations
                    .filter { annotation -> annotation.segmentIds.any { tripLeg.segmentIds.contains(it) } }
                    .mapNotNull { it.toTripAnnotation(dateParser) }
            )
        }
    }

    fun mapTripLegs(objectToMap: BaseTripResponse): List<TripLeg> {
        return buildTripLegs(objectToMap)
    }

    override fun map(objectToMap: Any?): Any? {
        // Throws for null or for any type other than `BaseTripResponse`.
        return mapTripLegs(objectToMap = objectToMap as BaseTripResponse)
    }
}
