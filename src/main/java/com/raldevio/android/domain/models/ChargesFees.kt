package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class ChargesFees(
        val total: Long,
        val raldevio: Long = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out in constructor order, total then raldevio; createFromParcel reads them back
        // positionally, so both sides must change together.
        with(dest) {
            writeLong(total)
            writeLong(raldevio)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargesFees> = object : Parcelable.Creator<ChargesFees> {
            override fun createFromParcel(parcel: Parcel) = ChargesFees(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<ChargesFees>(size)
        }
    }
}
