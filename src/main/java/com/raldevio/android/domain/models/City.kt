/*
 * Describes a city with its identifiers, display names, optional region, image, country and
 * coordinates, and lets it cross Android component boundaries as a Parcelable. writeToParcel
 * writes every field in constructor order and createFromParcel reads them back positionally, so
 * adding or reordering a field means changing both.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * shortName and fullName default to name when not supplied, so a city built with only id, geohash
 * and name "Oslo" has all three names equal to "Oslo".
 */
data class City(val id: String,
                val geohash: String,
                val name: String,
                val shortName: String = name,
                val fullName: String = name,
                val regionName: String? = null,
                val imageUrl: String? = null,
                val legacyUrlForm: String? = null,
                val latitude: Double? = null,
                val longitude: Double? = null,
                val countryName: String? = null,
                val slug: String? = null,
                val regionCode: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(geohash)
            writeString(name)
            writeString(shortName)
            writeString(fullName)
            writeString(regionName)
            writeString(imageUrl)
            writeString(legacyUrlForm)
            // A double has no null encoding, so a 0/1 flag precedes each coordinate; a null
            // latitude writes only 0.
            if (latitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(latitude)
            }
            if (longitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(longitude)
            }
            writeString(countryName)
            writeString(slug)
            writeString(regionCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            // The first five strings are non-null properties asserted with !!, so a parcel not
            // produced by writeToParcel can throw here.
            override fun createFromParcel(parcel: Parcel) = City(parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<City>(size)
        }
    }
}
