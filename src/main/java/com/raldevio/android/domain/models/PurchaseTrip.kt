/*
 * Wraps a trip and its per-leg class-and-fare choices so that both can be sent as one Parcelable,
 * and looks up the choice for a segment. The parcel holds the trip, then the entry count, then
 * each key and value pair. The Parcel constructor reads them back in that same order, so changing
 * the order in one of them means changing it in the other.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class PurchaseTrip(val trip: Trip, val classAndFareSelections: Map<Int, ClassAndFare>) : Parcelable {
    constructor(inputStream: Parcel) :
            this(
                Trip.CREATOR.createFromParcel(inputStream),
                inputStream.run {
                    val modelCount = inputStream.readInt()
                    // LinkedHashMap keeps entries in the order they were written to the parcel,
                    // and its capacity is set to the count read from the parcel.
                    val fareMap = LinkedHashMap<Int, ClassAndFare>(modelCount)
                    for (i in 0 until modelCount) {
                        // The key and its ClassAndFare are read in turn, matching the order in
                        // writeToParcel.
                        val key = inputStream.readInt()
                        val value = ClassAndFare.CREATOR.createFromParcel(inputStream)
                        fareMap[key] = value
                    }
                    fareMap
                }
            )

    /**
     * Returns the selection stored under the id of the leg that holds the segment. It stops at the
     * first matching segment, so if that leg has no entry it returns null without searching
     * further. It also returns null when no segment matches.
     */
    fun findClassAndFareForSegment(segmentId: String): ClassAndFare? {
        for (leg in trip.legs) {
            for (segment in leg.segments) {
                if (segment.id == segmentId) {
                    return classAndFareSelections[leg.id]
                }
            }
        }
        return null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            trip.writeToParcel(dest, flags)
            writeInt(classAndFareSelections.size)
            classAndFareSelections.forEach {
                writeInt(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        /**
         * Android finds the creator by reading a static field named CREATOR, so it must be exposed
         * as a field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseTrip> = object : Parcelable.Creator<PurchaseTrip> {
            override fun createFromParcel(inputStream: Parcel) = PurchaseTrip(inputStream)
            override fun newArray(size: Int): Array<PurchaseTrip?> = arrayOfNulls(size)
        }
    }
}
