/*
 * Holds a place's id, name, type, optional geohash, city, address lines and coordinates, and
 * copies itself into and out of an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because a Parcel keeps no
 * field names. Each nullable city or coordinate is preceded by an int flag, 0 for absent and 1 for
 * present, so the reader knows whether a value follows.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.LocationType

@Suppress("ParcelCreator")
data class Location(
    val id: String,
    val name: String,
    val type: LocationType,
    val geohash: String?,
    val city: City?,
    val address: List<String>,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isMapped: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The enum is stored by its constant name, and the reader rebuilds it with valueOf, which
        // throws IllegalArgumentException for a name that is no LocationType constant.
        dest.writeString(type.name)
        dest.writeString(geohash)
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // City writes its own fields inline right after the flag, and the reader hands the
            // same parcel to City.CREATOR at that point.
            city.writeToParcel(dest, flags)
        }
        dest.writeStringList(address)
        // writeDouble cannot carry null, so a flag comes first: latitude 48.85 writes 1 then
        // 48.85, while null writes only 0.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeInt(if (isMapped) 1 else 0)
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Reads in exactly the write order; the !! on id, name, type and address throws
            // NullPointerException if the parcel holds null there.
            return Location(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                type = LocationType.valueOf(parcel.readString()!!),
                geohash = parcel.readString(),
                city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                address = parcel.createStringArrayList()!!,
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                isMapped = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Location> = Creator()
    }

}
