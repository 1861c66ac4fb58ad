package com.raldevio.android.domain.mappers

import city.toCity
import com.raldevio.android.api.network.models.udm.SegmentStopResponse
import com.raldevio.android.domain.models.TripStop
import com.raldevio.android.domain.models.extensions.toDate
import app.device.LocaleProvider
import app.functions.Mapper
import app.search.ResultsHolder
import app.time.DateTimeParser
import time.minutesBetween

class TripStopMapper(
    private val dateParser: DateTimeParser,
    private val countriesRepository: ResultsHolder,
    private val localeProvider: LocaleProvider
) : Mapper<Any?, Any?> {
    /**
     * Arrival and departure times are each optional, so duration and both scheduled times may be
     * null.
     */
    fun toTripStop(segmentStop: SegmentStopResponse): TripStop {
        val durationInMinutes = segmentStop.departureTime?.toDate(dateParser)?.minutesBetween(segmentStop.arrivalTime?.toDate(dateParser))
        return TripStop(
            id = segmentStop.id,
            scheduledArrivalTime = segmentStop.arrivalTime?.toDate(dateParser),
            scheduledDepartureTime = segmentStop.departureTime?.toDate(dateParser),
            durationInMinutes = if (durationInMinutes != null && durationInMinutes > 0) durationInMinutes.toDouble() else null,
            locationName = segmentStop.name,
            city = segmentStop.city?.let { it.toCity(countriesRepository.fetchResults().blockingGet(), localeProvider.locale) }
        )
    }

    /**
     * Throws ClassCastException unless the argument is a SegmentStopResponse.
     */
    override fun map(objectToMap: Any?): Any? {
        return toTripStop(segmentStop = objectToMap as SegmentStopResponse)
    }
}
