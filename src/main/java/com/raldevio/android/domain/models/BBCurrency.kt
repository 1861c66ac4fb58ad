/*
 * Holds a currency code and its flag string, parcelled as two strings in that order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class BBCurrency(
    val code: String,
    val flag: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BBCurrency> = Creator()
    }

    class Creator : Parcelable.Creator<BBCurrency> {
        /**
         * Reads code then flag, matching the write order; a null string in the parcel makes the !!
         * throw a NullPointerException.
         */
        override fun createFromParcel(src: Parcel): BBCurrency {
            return BBCurrency(src.readString()!!, src.readString()!!)
        }

        override fun newArray(size: Int): Array<BBCurrency?> {
            return arrayOfNulls(size)
        }
    }

}
