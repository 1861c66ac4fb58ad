/*
 * Wraps a searched Trip with its fare options keyed by leg id, and answers price, availability and
 * amenity queries over them. Most per-leg lookups go through getClassFareOptionsForLeg, so an
 * unknown leg id reads the first leg's fares instead. getFaresSortedByPrice builds on that lookup
 * to pick the base and cheapest fares. augmentWithTripStops returns a copy with stops merged into
 * matching segments. Parceling is written by hand, so writeToParcel and createFromParcel must keep
 * the same field order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.VehicleAmenity

data class SearchedTrip(
    val trip: Trip,
    val classFareOptionsPerLeg: Map<Int, List<ClassFareOptions>>,
    val sellableThroughRaldevio: Boolean = true,
    val pollNextLegUrl: String?,
    val legCardId: String
) : Parcelable {

    /**
     * Pools amenities from every fare on every leg, so each requested amenity may come from a
     * different fare; with no arguments the result is true.
     */
    fun containsAmenities(vararg amenities: VehicleAmenity) = ((classFareOptionsPerLeg.values.flatten().flatMap { it.amenities }).containsAll(amenities.toSet()))

    fun getBaseFareOption(legId: Int): ClassFareOptions {
        return getFaresSortedByPrice(legId)[0]
    }

    /**
     * An unknown leg id falls back to the first entry in the map's iteration order; first() throws
     * if the map is empty.
     */
    fun getClassFareOptionsForLeg(legId: Int) = classFareOptionsPerLeg.getOrDefault(legId, classFareOptionsPerLeg.values.first())

    fun getFaresSortedByPrice(legId: Int): List<ClassFareOptions> {
        val allFares = getClassFareOptionsForLeg(legId)
        // Ascending by total; the sort is stable, so equal totals keep their original order, and
        // index 0 throws when the leg has no fares.
        return allFares.sortedWith(compareBy { it.fullPrices.total.amount })
    }

    fun getTripPrices(legId: Int, fareIndex: Int): TripPrices {
        val allFares = getClassFareOptionsForLeg(legId)
        // fareIndex indexes the unsorted list from getClassFareOptionsForLeg, not the order from
        // getFaresSortedByPrice.
        return allFares[fareIndex].fullPrices
    }

    fun getNumberOfFaresWithEnoughAvailability(numberOfPassengers: Int): Int {
        return classFareOptionsPerLeg.values
            .flatten()
            .filter { it.availableSeats ?: numberOfPassengers >= numberOfPassengers }
            .map { it.fareId }
            .distinct()
            .size
    }

    fun getClassNamesWithEnoughAvailability(legId: Int, numberOfPassengers: Int): Set<String> {
        // Reads only the exact leg with no fallback, so an unknown leg id yields an empty set.
        return classFareOptionsPerLeg[legId]?.filter {
            it.availableSeats ?: numberOfPassengers >= numberOfPassengers
        }?.flatMap {
            it.classSelections
        }?.map {
            it.className
        }?.toSet() ?: emptySet()
    }

    fun getListOfSegmentIdsForLeg(legId: Int) = legs.firstOrNull { it.id == legId }?.segments?.map { it.id } ?: listOf()

    fun getCheapestTripPricePerPassenger(legId: Int): PricesPerPassenger? {
        // Takes the cheapest fare, then its cheapest passenger price; this is null only when that
        // fare lists no passengers.
        return this.getFaresSortedByPrice(legId)[0]
            .fullPrices
            .passengers
            .minWithOrNull(compareBy { it.total.amount })
    }

    val numberOfPassengers: Int
        get() = this.classFareOptionsPerLeg.values.first()[0]
            .priceGroups
            .first()
            .prices
            .passengers
            .size

    val isBookOnExternal: Boolean
        get() = trip.isBookOnExternal()

    val id: String
        get() = trip.id

    val availableSeatsConsideringAllFares: Int?
        /**
         * Null when any fare has an unknown availability, otherwise the highest availability of all fares.
         */
        get() = classFareOptionsPerLeg.values
            .flatten()
            .takeIf { it.none { it.availableSeats == null } }
            ?.map {
                // The takeIf above has already rejected lists containing a null, so this !! cannot
                // throw.
                it.availableSeats!!
            }?.max()

    val legs: List<TripLeg>
        get() = trip.legs

    fun toTripAndFares(): TripAndFares {
        // Each leg maps to its cheapest fare, using the same fallback as
        // getClassFareOptionsForLeg.
        return TripAndFares(trip = trip, baseClassesAndFaresPerLeg = legs.associate { it.id to getBaseFareOption(it.id).toClassAndFare() })
    }

    /**
     * Augments SearchedTrip with a List of TripStops for a given SegmentId
     */
    fun augmentWithTripStops(stops: Map<String, List<TripStop>>): SearchedTrip {
        val legsWithSegments = trip.legs.map {
            addIntermediateStops(it, stops)
        }
        // Only the legs change; the fares and the other fields are carried over unchanged.
        return copy(trip = trip.copy(legs = legsWithSegments))
    }

    /**
     * When updating the SearchedTrip object with the TripStops of each Segment, we need to update the
     * TripLegs in the TripObject
     */
    private fun addIntermediateStops(leg: TripLeg, stops: Map<String, List<TripStop>>): TripLeg {
        return leg.copy(segments = leg.segments.map {
            addIntermediateStops(it, stops)
        })
    }

    private fun addIntermediateStops(segment: TripSegment, stops: Map<String, List<TripStop>>): TripSegment {
        // Segments whose id is absent from stops keep their existing stops.
        return if (stops.containsKey(segment.id)) {
            segment.copy(tripStops = stops[segment.id]!!)
        } else {
            segment
        }
    }

    val listOfAllSegments: List<TripSegment>
        get() = trip.listOfAllSegments

    val outageRelatedAnnotations
        get() = trip.legs
            .flatMap { it.annotations }
            .filterIsInstance<TripAnnotation.OutageRelated>()

    val sources: List<String>
        get() = classFareOptionsPerLeg.values
            .flatten()
            .flatMap { it.sources }
            .distinct()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        trip.writeToParcel(dest, flags)

        // Layout: trip, entry count, then per entry the key, fare count and fares, then the flag
        // as an int, the URL and legCardId.
        dest.writeInt(classFareOptionsPerLeg.size)
        classFareOptionsPerLeg.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        dest.writeInt(if (sellableThroughRaldevio) 1 else 0)
        dest.writeString(pollNextLegUrl)
        dest.writeString(legCardId)
    }

    companion object CREATOR : Parcelable.Creator<SearchedTrip> {
        override fun createFromParcel(parcel: Parcel): SearchedTrip {
            val trip = Trip.CREATOR.createFromParcel(parcel)

            val classFareOptionsPerLegSize = parcel.readInt()
            val classFareOptionsPerLeg = (0 until classFareOptionsPerLegSize).associate {
                // The key is read before the fare count because the left operand of to is
                // evaluated first; duplicate keys keep the last entry.
                parcel.readInt() to (0 until parcel.readInt()).map {
                    ClassFareOptions.CREATOR.createFromParcel(parcel)
                }
            }
            val sellableThroughRaldevio = parcel.readInt() != 0
            val pollNextLegUrl = parcel.readString()
            // legCardId is never null when written, so a non-null read is expected here.
            val legCardId = parcel.readString()!!

            return SearchedTrip(
                trip,
                classFareOptionsPerLeg,
                sellableThroughRaldevio,
                pollNextLegUrl,
                legCardId
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchedTrip>(size)
    }
}
