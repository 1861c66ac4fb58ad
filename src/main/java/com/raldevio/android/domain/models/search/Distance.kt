/*
 * Pairs a distance value with its unit and writes both into a Parcel, the double first and then
 * the unit's enum name.
 */
package com.raldevio.android.domain.models.search

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.enums.DistanceUnit

data class Distance(
        val distance: Double,
        val unit: DistanceUnit
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(distance)
        dest.writeString(unit.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Distance> = object : Parcelable.Creator<Distance> {
            override fun createFromParcel(parcel: Parcel): Distance {
                // Reads the double before the unit string, matching writeToParcel. An unknown unit
                // name makes valueOf throw.
                return Distance(parcel.readDouble(), DistanceUnit.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Distance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
