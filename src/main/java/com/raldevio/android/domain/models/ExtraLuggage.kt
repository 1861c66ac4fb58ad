/*
 * Holds a count of extra luggage items and their fee, and writes both to a Parcel in a fixed
 * order: count, then fee.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class ExtraLuggage(
    val count: Int,
    val fee: LuggageFee = LuggageFee.Unknown
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(count)
            // writeParcelable records the fee's class, so the reader can rebuild whichever
            // LuggageFee type was written. The non-null assertion on reading relies on a fee
            // always being written.
            writeParcelable(fee, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraLuggage> = object : Parcelable.Creator<ExtraLuggage> {
            override fun createFromParcel(parcel: Parcel): ExtraLuggage =
                ExtraLuggage(
                    count = parcel.readInt(),
                    fee = parcel.readParcelable(ExtraLuggage::class.java.classLoader)!!
                )

            override fun newArray(size: Int) = arrayOfNulls<ExtraLuggage>(size)
        }
    }
}
