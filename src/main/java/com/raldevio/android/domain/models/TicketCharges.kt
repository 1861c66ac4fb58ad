/*
 * Holds the amount charged for one passenger on one trip segment, and writes itself to an Android
 * Parcel by hand. createFromParcel must read the fields in the same order writeToParcel writes
 * them: amount, tripId, segmentId, then the passenger.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class TicketCharges(
    val amount: Long,
    val tripId: String,
    val segmentId: String,
    val passenger: CartPassenger
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        parcel.writeString(tripId)
        parcel.writeString(segmentId)
        // The passenger's fields follow on in this same parcel, so CartPassenger.CREATOR must read
        // back exactly what this call wrote.
        passenger.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketCharges> {
        override fun createFromParcel(parcel: Parcel): TicketCharges {
            // readString()!! throws if the parcel holds a null string at that position.
            return TicketCharges(
                amount = parcel.readLong(),
                tripId = parcel.readString()!!,
                segmentId = parcel.readString()!!,
                passenger = CartPassenger.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TicketCharges?> {
            return arrayOfNulls(size)
        }
    }
}
