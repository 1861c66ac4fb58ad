/*
 * Names the class and ticket option chosen for one segment, and parcels its four strings.
 * createFromParcel reads them in the order writeToParcel writes them, and since all four are
 * strings, swapping either order would mix up the IDs and name without failing.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class ClassSelection(
    val segmentId: String,
    val classId: String,
    val className: String,
    val ticketOptionId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(segmentId)
        parcel.writeString(classId)
        parcel.writeString(className)
        parcel.writeString(ticketOptionId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassSelection> = object : Parcelable.Creator<ClassSelection> {

            // Each read asserts non-null with !!, so a null string in the parcel throws instead of
            // building a selection.
            override fun createFromParcel(parcel: Parcel) =
                    ClassSelection(
                            segmentId = parcel.readString()!!,
                            classId = parcel.readString()!!,
                            className = parcel.readString()!!,
                            ticketOptionId = parcel.readString()!!
                    )

            override fun newArray(size: Int) = arrayOfNulls<ClassSelection>(size)

        }
    }
}
