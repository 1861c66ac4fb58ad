/*
 * Pairs a Trip with a ClassAndFare per leg, keyed by an Int, and parcels both by hand: the trip
 * first, then the entry count, then each key followed by its value.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class TripAndFares(
    val trip: Trip,
    val baseClassesAndFaresPerLeg: Map<Int, ClassAndFare>,
) : Parcelable {
    /**
     * Any trip with more than one leg counts as a round trip here.
     */
    fun isRoundTrip() = trip.legs.size > 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        trip.writeToParcel(dest, flags)
        dest.writeInt(baseClassesAndFaresPerLeg.size)
        for ((key, value) in baseClassesAndFaresPerLeg) {
            dest.writeInt(key)
            value.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TripAndFares> {
        override fun createFromParcel(parcel: Parcel): TripAndFares {
            return TripAndFares(
                trip = Trip.CREATOR.createFromParcel(parcel),
                baseClassesAndFaresPerLeg = LinkedHashMap<Int, ClassAndFare>().apply {
                    repeat(parcel.readInt()) {
                        // The key must be read before its value, matching writeToParcel.
                        this[parcel.readInt()] = ClassAndFare.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TripAndFares?> {
            return arrayOfNulls(size)
        }
    }
}
