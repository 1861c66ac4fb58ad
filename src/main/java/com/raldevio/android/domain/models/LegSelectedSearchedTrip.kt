/*
 * Records a searched trip together with the fare, class choices and option ids picked for one leg,
 * and looks up the matching fare's display price. Parceling writes the trip first, then the leg id
 * and fare id, then each collection as a size followed by its entries. The creator reads in the
 * same order, so both sides must change together.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class LegSelectedSearchedTrip(
        val searchedTrip: SearchedTrip,
        val legId: Int,
        val fareId: String,
        val classSelections: Map<String, String>,
        val groupOptionsIds: Set<String> = setOf(),
        val ticketOptionsIds: Set<String> = setOf()) : Parcelable {

    fun getPriceForSelectedFare(shouldShowPriceWithoutFees: Boolean): Price {
        val fares = searchedTrip.getFaresSortedByPrice(legId)

        // Fares come sorted by price, so the first match is the cheapest fare with this fareId
        // whose class ids all appear among the selected values. A fare with no class selections
        // matches any choice. For example, selections {s1=A, s2=B} match a fare needing class A
        // but not one needing C. When nothing matches, a NoSuchElementException is thrown.
        return (fares.firstOrNull { fare ->
            fare.fareId == fareId && (fare.classSelections.isEmpty() || fare.classSelections.all { this.classSelections.values.contains(it.classId) })
        }?: throw NoSuchElementException("Collection contains no element matching the predicate.")
       ).fullPrices.totalForDisplay(shouldShowPriceWithoutFees)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        searchedTrip.writeToParcel(dest, flags)
        dest.apply {
            writeInt(legId)
            writeString(fareId)

            // The size prefix tells the reader how many key and value string pairs follow.
            writeInt(classSelections.size)
            classSelections.forEach { (k, v) ->
                writeString(k)
                writeString(v)
            }

            writeInt(groupOptionsIds.size)
            groupOptionsIds.forEach { writeString(it) }

            writeInt(ticketOptionsIds.size)
            ticketOptionsIds.forEach { writeString(it) }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LegSelectedSearchedTrip> = object : Parcelable.Creator<LegSelectedSearchedTrip> {
            override fun createFromParcel(parcel: Parcel) =
                LegSelectedSearchedTrip(
                    searchedTrip = SearchedTrip.CREATOR.createFromParcel(parcel),
                    legId = parcel.readInt(),
                    fareId = parcel.readString()!!,
                    classSelections = parcel.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            // LinkedHashMap keeps the entries in the order they were written, and
                            // each key is read before its value.
                            repeat(size) { put(parcel.readString()!!, parcel.readString()!!) }
                        }
                    },
                    groupOptionsIds = parcel.readInt().let { size ->
                        LinkedHashSet<String>(size).apply {
                            // A duplicate id would be dropped by the set, but the source is also a
                            // set, so the read count matches the written count.
                            repeat(size) { add(parcel.readString()!!) }
                        }
                    },
                    ticketOptionsIds = parcel.readInt().let { size ->
                        LinkedHashSet<String>(size).apply {
                            repeat(size) { add(parcel.readString()!!) }
                        }
                    })
            override fun newArray(size: Int) = arrayOfNulls<LegSelectedSearchedTrip>(size)
        }
    }
}
