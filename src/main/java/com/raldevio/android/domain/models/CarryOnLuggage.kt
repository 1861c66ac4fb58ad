/*
 * Holds two optional carry-on figures and makes them Parcelable. Each field is written as a 0/1
 * presence flag, with the value following only when the flag is 1, and Creator reads them back in
 * that order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class CarryOnLuggage(
    val count: Int? = null,
    val weightPerItemKg: Double? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        if (weightPerItemKg == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(weightPerItemKg)
        }
    }

    class Creator : Parcelable.Creator<CarryOnLuggage> {
        /**
         * Example: count 2 with a null weight writes 1, 2, 0, so reading sees flag 1 and takes 2,
         * then flag 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = CarryOnLuggage(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<CarryOnLuggage?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarryOnLuggage> = Creator()
    }
}
