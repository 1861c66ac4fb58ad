/*
 * Parcels a single trip stop: writeToParcel writes it, and Creator.createFromParcel rebuilds it in
 * the same field order. The two nullable fields that are not Serializable, transferDuration and
 * city, each get a 0/1 flag before their value. The timestamps go through writeSerializable, which
 * also accepts null.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class TripStop(
    val id: String,
    val arrivalTime: ZonedDateTime?,
    val departureTime: ZonedDateTime?,
    val transferDuration: Double?,
    val name: String,
    val city: City? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeSerializable(arrivalTime)
        dest.writeSerializable(departureTime)
        if (transferDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(transferDuration)
        }
        dest.writeString(name)
        // City is written inline only when present; a 0 flag tells the reader to skip City.CREATOR
        // entirely.
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TripStop> {
        override fun createFromParcel(parcel: Parcel): TripStop {
            // TripSegment reads its stops back to back through this method, so one extra or
            // missing read here corrupts every later field of the segment.
            return TripStop(
                id = parcel.readString()!!,
                arrivalTime = parcel.readSerializable() as ZonedDateTime?,
                departureTime = parcel.readSerializable() as ZonedDateTime?,
                transferDuration = if (parcel.readInt() == 0) null else parcel.readDouble(),
                name = parcel.readString()!!,
                city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TripStop?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds a TripStop, including stops
     * nested in a TripSegment.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripStop> = Creator()
    }
}
