/*
 * Parcelable holder for a list of Installment entries plus an optional code, with the same fields
 * as InstallmentsDTO. The list is written as a count then each element, and code follows last, so
 * writer and constructor must keep that order.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable

data class InstallmentsModel (
    val installment: List<Installment>,
    val code: String?
) : Parcelable {
    // The list is stored as its size followed by each parcelled element.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Installment>(size).apply {
                // Reads exactly size elements; an empty list was written as 0, so the loop never
                // runs, while size 2 reads two Installment records before the string.
                var i = 0
                while (i != size) {
                    add(Installment.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(installment.size)
        for (item in installment) {
            item.writeToParcel(parcel, flags)
        }
        // writeString accepts null and readString returns it as null, so a missing code survives
        // the round trip.
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstallmentsModel> {
        override fun createFromParcel(parcel: Parcel): InstallmentsModel {
            return InstallmentsModel(parcel)
        }

        override fun newArray(size: Int): Array<InstallmentsModel?> {
            return arrayOfNulls(size)
        }
    }
}
