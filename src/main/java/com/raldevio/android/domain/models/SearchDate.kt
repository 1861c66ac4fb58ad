/*
 * Carries a search's start and optional return time as Long values and writes them to a Parcel. A
 * 0 or 1 int before the return value tells the reader whether a long follows.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class SearchDate(
    var startDate: Long,
    var returnDate: Long? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startDate)
        if (returnDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.returnDate!!)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDate> =
            object : Parcelable.Creator<SearchDate> {
                // Kotlin evaluates arguments left to right, so the start time is read before the
                // flag, matching the write order.
                override fun createFromParcel(parcel: Parcel) =
                    SearchDate(
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong()
                    )

                override fun newArray(size: Int) = arrayOfNulls<SearchDate>(size)
            }
    }
}
