/*
 * Pairs a fare name with its terms for parceling. The terms are written inline with no class
 * header, so the creator must read them back with Terms.CREATOR directly after the name.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class Fare(val name: String, val terms: Terms) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        terms.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fare> = object : Parcelable.Creator<Fare> {
            override fun createFromParcel(parcel: Parcel) =
                Fare(parcel.readString()!!, Terms.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<Fare>(size)
        }
    }
}
