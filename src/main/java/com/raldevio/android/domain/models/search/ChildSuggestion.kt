/*
 * Holds one nested search suggestion that sits below a parent place, and moves it between Android
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields in the
 * same order, so adding, removing or reordering a field means changing both. toSearchLocation
 * turns the suggestion into the location model used for a search.
 */
package com.raldevio.android.domain.models.search

import geo.LocationDetailsContainer

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.SearchLocation

data class ChildSuggestion(
        val id: String,
        val fullName: String,
        val placeType: PlaceType,
        val stopType: LocationType,
        val parentName: String,
        val parentId: String,
        val cityName: String,
        val regionName: String,
        val countryName: String,
        val geohash: String? = null,
        val geoLocation: LocationDetailsContainer.Coordinates? = null,
        val distanceToUser: Distance? = null

) : Parcelable {

    /**
     * Keeps parentId but drops parentName and distanceToUser, because the FullLocation built here
     * has no place for them.
     */
    fun toSearchLocation(): SearchLocation.FullLocation {

        return SearchLocation.FullLocation(id, fullName, placeType, stopType, parentId,
                cityName, regionName, countryName, geohash, geoLocation)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fullName)
        // Enums are written as their name strings, and the reader rebuilds them with valueOf,
        // which throws if that name no longer exists in the enum.
        dest.writeString(placeType.name)
        dest.writeString(stopType.name)
        dest.writeString(parentName)
        dest.writeString(parentId)
        dest.writeString(cityName)
        dest.writeString(regionName)
        dest.writeString(countryName)
        dest.writeString(geohash)
        dest.writeParcelable(geoLocation, flags)
        // A 1 or 0 marker goes before the distance so the reader knows whether Distance fields
        // follow. Those fields are written inline by Distance itself, not through writeParcelable.
        distanceToUser?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildSuggestion> = object : Parcelable.Creator<ChildSuggestion> {
            override fun createFromParcel(parcel: Parcel): ChildSuggestion {
                // Reads in exactly the write order. The !! reads match fields written from
                // non-null properties, while geohash and geoLocation may come back null.
                return ChildSuggestion(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        PlaceType.valueOf(parcel.readString()!!),
                        LocationType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable(ChildSuggestion::class.java.classLoader),
                        if (parcel.readInt() == 0) null else Distance.CREATOR.createFromParcel(parcel)

                )
            }

            override fun newArray(size: Int): Array<ChildSuggestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
