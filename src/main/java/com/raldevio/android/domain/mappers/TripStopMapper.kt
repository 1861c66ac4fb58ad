/*
 * Maps a segment stop response to a domain `TripStop`. It parses the arrival and departure times
 * and derives a transfer duration from them. The stop's city is resolved against country data
 * fetched from the repository for each stop that has a city. `map` is the untyped entry point that
 * `toTripSegment` uses for each stop.
 */
package com.raldevio.android.domain.mappers

import city.mapping.toCity
import com.raldevio.android.api.network.models.udm.SegmentStopResponse
import com.raldevio.android.domain.models.TripStop
import com.raldevio.android.domain.models.extensions.toDate
import app.device.LocaleProvider
import app.functions.Mapper
import app.search.ResultsHolder
import app.time.DateTimeParser
import app.time.minutesBetween

class TripStopMapper(
    private val dateParser: DateTimeParser,
    private val countriesRepository: ResultsHolder,
    private val localeProvider: LocaleProvider
) : Mapper<Any?, Any?> {
    fun toTripStop(segmentStop: SegmentStopResponse): TripStop {
        // Measured from arrival to departure at the stop; it is null when the arrival time is
        // missing.
        val durationInMinutes = segmentStop.arrivalTime?.toDate(dateParser)?.minutesBetween(segmentStop.departureTime?.toDate(dateParser))
        return TripStop(
            id = segmentStop.id,
            arrivalTime = segmentStop.arrivalTime?.toDate(dateParser),
            departureTime = segmentStop.departureTime?.toDate(dateParser),
            transferDuration = if (durationInMinutes != null && durationInMinutes > 0) durationInMinutes.toDouble() else null,
            name = segmentStop.name,
            city = segmentStop.city?.let { it.toCity(countriesRepository.fetchResults().blockingGet(), localeProvider.locale) }
        )
    }

    override fun map(objectToMap: Any?): Any? {
        // Throws for null or for any type other than `SegmentStopResponse`.
        return toTripStop(segmentStop = objectToMap as SegmentStopResponse)
    }
}
