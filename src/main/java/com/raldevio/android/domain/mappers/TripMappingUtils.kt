/*
 * Extension functions that convert network trip responses into domain models: annotations, prices,
 * operators, locations and segments. `toTripSegment` is the entry point used per segment. It fans
 * out to the location and operator mappers and hands stops to an injected mapper. Annotations map
 * through `toTripAnnotation`, whose price deltas reuse the price and breakdown mappers so that
 * every amount carries the response currency. Logo URLs are normalised by replacing any query
 * string with a fixed set of image parameters.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.domain.models.CountryGeoData
import city.mapping.toCity
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.OutageAvailability
import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.api.network.models.udm.OperatorResponse
import com.raldevio.android.api.network.models.udm.PricesBreakdownResponse
import com.raldevio.android.api.network.models.udm.PricesPassengersResponse
import com.raldevio.android.api.network.models.udm.PricesResponse
import com.raldevio.android.api.network.models.udm.SegmentLocationResponse
import com.raldevio.android.api.network.models.udm.TripAnnotationResponse
import com.raldevio.android.api.network.models.udm.TripSegmentResponse
import com.raldevio.android.domain.models.Location
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.PricesPerPassenger
import com.raldevio.android.domain.models.TripAnnotation
import com.raldevio.android.domain.models.TripPrices
import com.raldevio.android.domain.models.TripPricesBreakdown
import com.raldevio.android.domain.models.TripSegment
import com.raldevio.android.domain.models.TripStop
import com.raldevio.android.domain.models.extensions.toDate
import app.functions.Mapper
import money.toLongAmount
import app.time.DateTimeParser
import app.time.minutesBetween
import java.util.Locale

/**
 * Maps a trip annotation response to its domain model, or null for an unsupported type
 */
fun TripAnnotationResponse.toTripAnnotation(dateParser: DateTimeParser): TripAnnotation? {
    // Any annotation subclass not listed below maps to null; callers drop these with `mapNotNull`.
    return when (this) {
        is TripAnnotationResponse.Promo -> {
            // Promo and ExclusiveDeal carry the same fields and are mapped identically.
            TripAnnotation.Promo(
                segmentIds = segmentIds,
                priceDelta = priceDelta?.toTripPrices(),
                availableUntil = availableUntil?.toDate(dateParser),
                classIds = classIds,
                fareIds = fareIds
            )
        }
        is TripAnnotationResponse.ExclusiveDeal -> {
            TripAnnotation.ExclusiveDeal(
                segmentIds = segmentIds,
                priceDelta = priceDelta?.toTripPrices(),
                availableUntil = availableUntil?.toDate(dateParser),
                classIds = classIds,
                fareIds = fareIds
            )
        }
        is TripAnnotationResponse.SellingOut -> TripAnnotation.SellingOut(segmentIds = segmentIds)
        is TripAnnotationResponse.SourceMaintenance -> {
            // `isPartial` is true only for PARTIAL availability; a null availability yields false.
            TripAnnotation.SourceMaintenance(
                id = id,
                segmentIds = segmentIds,
                startsAt = startsAt?.timestamp,
                endsAt = endsAt?.timestamp,
                isPartial = availability == OutageAvailability.PARTIAL
            )
        }
        is TripAnnotationResponse.ServiceDisruption -> {
            // Impact is a raw string compared case-sensitively with "partial", and a missing cause
            // becomes UNKNOWN.
            TripAnnotation.ServiceDisruption(
                id = id,
                segmentIds = segmentIds,
                startsAt = startsAt?.timestamp,
                endsAt = endsAt?.timestamp,
                isPartial = impact == "partial",
                moreInfoUrl = moreInfoUrl,
                cause = cause ?: ServiceDisruptionCause.UNKNOWN
            )
        }
        is TripAnnotationResponse.TechnicalOutage -> {
            TripAnnotation.TechnicalOutage(
                id = id,
                segmentIds = segmentIds,
                startsAt = startsAt?.timestamp,
                endsAt = endsAt?.timestamp,
                isPartial = availability == OutageAvailability.PARTIAL
            )
        }
        else -> null
    }
}

/**
 * Total, breakdown and per-passenger amounts all use the response's single currency. The passenger
 * list is empty when either the breakdown or its passengers are null.
 */
private fun PricesResponse.toTripPrices(): TripPrices {
    return TripPrices(
        total = Price(this.total.toLongAmount(), this.currency),
        breakdown = this.breakdown?.toPricesBreakdown(this.currency),
        passengers = this.breakdown?.passengers?.toPricesPerPassenger(this.currency).orEmpty()
    )
}

/**
 * Maps an operator response to its domain model
 */
private fun OperatorResponse.toOperator(): Operator {
    return Operator(
        id = this.id,
        displayName = this.displayName,
        logoUrl = buildLogoUrl(this.logoUrl),
        passengerPhoneRequired = this.passengerPhoneRequired ?: false,
        profileId = this.profileId
    )
}

/**
 * Drops any existing query and appends the fixed image parameters, so "logo.png?w=10" becomes
 * "logo.png?h=128&fit=fillmax&trim=auto&trim-md=0". A URL without "?" keeps its full text before
 * the suffix, and null stays null.
 */
fun buildLogoUrl(url: String?): String? {
    return url?.substringBefore("?")?.let { bareUrl ->
        bareUrl + LOGO_BUILDER_QUERY_PARAMS
    }
}

/**
 * Construct a location from a location response
 */
private fun SegmentLocationResponse.toLocation(countries: List<CountryGeoData>, locale: Locale): Location {
    return Location(
        id = this.id,
        name = this.name,
        type = this.locationType ?: LocationType.UNKNOWN,
        geohash = this.geohash,
        city = this.city?.toCity(countries, locale),
        address = this.info.orEmpty(),
        latitude = this.latitude,
        longitude = this.longitude,
        isMapped = this.type == "mapped"
    )
}

private fun PricesBreakdownResponse.toPricesBreakdown(currency: String): TripPricesBreakdown {
    // Every component shares the currency passed in, because the breakdown response has no
    // currency of its own.
    return TripPricesBreakdown(
        base = Price(this.base.toLongAmount(), currency),
        taxes = Price(this.taxes.toLongAmount(), currency),
        supplierFees = Price(this.supplierFees.toLongAmount(), currency),
        raldevioFees = Price(this.raldevioFees.toLongAmount(), currency)
    )
}

private fun List<PricesPassengersResponse>.toPricesPerPassenger(currency: String): List<PricesPerPassenger> {
    // Keeps passenger order, and a passenger without a breakdown keeps a null breakdown.
    return this.map { passenger ->
        PricesPerPassenger(
            category = passenger.category,
            total = Price(passenger.total.toLongAmount(), currency),
            breakdown = passenger.breakdown?.toPricesBreakdown(currency)
        )
    }
}

/**
 * Maps a segment response to a trip segment; throws when no segment was found for the id
 */
fun TripSegmentResponse?.toTripSegment(
    dateParser: DateTimeParser,
    tripStopMapper: Mapper<in Any, *>,
    countriesJson: List<CountryGeoData>,
    locale: Locale
): TripSegment {
    // The null case comes from a segment id in a leg with no matching segment in the response.
    if (this == null) {
        throw RuntimeException("Segment not available for the id on the map")
    }
    return TripSegment(
        id = id,
        originLocation = origin.toLocation(countriesJson, locale),
        destinationLocation = destination.toLocation(countriesJson, locale),
        departureDate = departureTime.toDate(dateParser),
        arrivalDate = arrivalTime?.toDate(dateParser),
        operator = operator.toOperator(),
        tripStops = stops?.map { tripStopMapper.map(it) as TripStop } ?: emptyList(),
        vehicle = vehicle,
        ticketTypes = ticketTypes,
        duration = departureTime.toDate(dateParser).minutesBetween(arrivalTime?.toDate(dateParser))
    )
}

/**
 * Appended by `buildLogoUrl` after the original query has been removed.
 */
private const val LOGO_BUILDER_QUERY_PARAMS = "?h=128&fit=fillmax&trim=auto&trim-md=0"
