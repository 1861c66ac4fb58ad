/*
 * Holds an operator's id, display data and optional settings, and makes it Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, so the two must
 * change together.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class Operator(
    val id: String,
    val displayName: String,
    val logoUrl: String? = null,
    val passengerPhoneRequired: Boolean? = false,
    val profileId: String? = null
) : Parcelable {

    /**
     * id and displayName are force-unwrapped, so a null there throws. A 0 presence flag yields
     * null; otherwise the next int is read and nonzero means true.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        if (0 == source.readInt()) null else source.readInt() != 0,
        source.readString())


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeString(logoUrl)
        // Presence flag, followed by the value only when it is set
        if (passengerPhoneRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (passengerPhoneRequired) 1 else 0)
        }
        dest.writeString(profileId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Operator> = object : Parcelable.Creator<Operator> {
            override fun createFromParcel(source: Parcel): Operator = Operator(source)
            override fun newArray(size: Int): Array<Operator?> = arrayOfNulls(size)
        }
    }
}
