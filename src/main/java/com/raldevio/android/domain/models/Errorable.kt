/*
 * Wraps a parcelable value with an optional error message so both travel through a Parcel as one
 * object. The writer puts the data's class name first, then the data, then the message. The
 * constructor reads them back in that same order, so the two must change together.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import app.money.ParcelUtils

data class Errorable<T : Parcelable>(val data: T, val errorMessage: String? = null) : Parcelable {

    // The concrete class name of the data is read first so the data can be restored by name.
    constructor(parcel: Parcel) :
        this(ParcelUtils.readParcelableByName(parcel, parcel.readString()!!) as T, parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data.javaClass.name)
        parcel.writeParcelable(data, flags)
        // A null message goes through writeString and readString and comes back as null.
        parcel.writeString(errorMessage)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Errorable<Parcelable>> {
        override fun createFromParcel(parcel: Parcel): Errorable<Parcelable> =
            Errorable<Parcelable>(parcel)
        override fun newArray(size: Int): Array<Errorable<Parcelable>?> = arrayOfNulls<Errorable<Parcelable>>(size)
    }
}
