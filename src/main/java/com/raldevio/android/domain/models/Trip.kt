/*
 * Describes a trip made of legs and segments, with optional deeplinks for booking outside the app,
 * and derives display and tracking values from those legs. writeToParcel writes each list as a
 * count followed by its items, and the CREATOR reads them back in that exact order. The helper
 * methods assume legs and segments are not empty.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Trip(
    val id: String,
    val legs: List<TripLeg>,
    val deeplinks: List<TripBookingOnExternalDeeplink> = listOf(),
    val numberOfPassengers: Int = 0,
) : Parcelable {
    /**
     * Recomputed on every access: the segments of all legs are merged into one list, then sorted
     * by departure date.
     */
    val listOfAllSegments: List<TripSegment>
        get() {
            val segmentsList = arrayListOf<TripSegment>()
            legs.forEach { tripLeg ->
                segmentsList.addAll(tripLeg.segments)
            }
            return segmentsList.sortedBy { it.departureDate }
        }

    // Use when we only need to display one operator for the whole trip
    fun getOperatorForTrip(multipleOperatorString: String): Operator {
        // distinct() relies on Operator equality, so legs with equal operators collapse to a
        // single entry.
        val operatorList = legs.map {
            it.getOperator(multipleOperatorString)
        }.distinct()

        // Requires at least one leg; if legs is empty, operatorList[0] throws. A new random id is
        // made on each call when operators differ.
        return if (operatorList.size > 1) {
            // Several operators: a random id with multipleOperatorString as display text
            Operator(UUID.randomUUID().toString(), multipleOperatorString)
        } else {
            // All legs share the same operator
            operatorList[0]
        }
    }

    // ex. ottawa/montreal or Ottawa,Canada/Montreal,Canada
    fun getRouteNameForTracking(): String {
        // first() and last() throw NoSuchElementException when legs or their segments are empty.
        val originLocationCity = legs.first().segments.first().originLocation.city
        val destLocationCity = legs.last().segments.last().destinationLocation.city
        // A slug is used first; without one, a city named Ottawa in Canada gives "Ottawa,Canada";
        // with no city at all, the location name is used.
        val originLabel = originLocationCity?.let { it.slug ?: (it.name + "," + it.countryName) } ?: legs.first().segments.first().originLocation.name
        val destLabel = destLocationCity?.let { it.slug ?: (it.name + "," + it.countryName) } ?: legs.last().segments.last().destinationLocation.name
        return "$originLabel/$destLabel"
    }

    fun isBookOnExternal(): Boolean = deeplinks.isNotEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The count is written before the items so that the reader knows how many legs to read.
        dest.writeInt(legs.size)
        for (item in legs) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(deeplinks.size)
        for (item in deeplinks) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(numberOfPassengers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trip> {
        override fun createFromParcel(parcel: Parcel): Trip {
            // The reads must match the write order: id, leg count and legs, deeplink count and
            // deeplinks, then numberOfPassengers.
            return Trip(
                parcel.readString()!!,
                ArrayList<TripLeg>().apply {
                    repeat(parcel.readInt()) {
                        this.add(parcelableCreator<TripLeg>().createFromParcel(parcel))
                    }
                },
                ArrayList<TripBookingOnExternalDeeplink>().apply {
                    repeat(parcel.readInt()) {
                        this.add(TripBookingOnExternalDeeplink.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }
}
