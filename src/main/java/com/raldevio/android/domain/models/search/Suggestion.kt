/*
 * Holds a top-level search suggestion with its nested ChildSuggestion entries and moves the whole
 * tree through an Android Parcel. writeToParcel and CREATOR.createFromParcel share one field
 * order. The children are written inline by ChildSuggestion's own writeToParcel and read back by
 * its CREATOR, so any change to ChildSuggestion's format also changes this record.
 * toSearchLocation maps the suggestion to the location model used for a search.
 */
package com.raldevio.android.domain.models.search

import geo.LocationDetailsContainer

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.SearchLocation

data class Suggestion(
        val id: String,
        val fullName: String,
        val placeType: PlaceType,
        val stopType: LocationType,
        val childSuggestions: List<ChildSuggestion>,
        val cityName: String,
        val regionName: String,
        val countryName: String,
        val geohash: String? = null,
        val geoLocation: LocationDetailsContainer.Coordinates? = null,
        val distanceToUser: Distance? = null
) : Parcelable {

    /**
     * Passes its own id in the parent id slot, so a top-level suggestion acts as its own parent.
     * distanceToUser is dropped.
     */
    fun toSearchLocation(): SearchLocation.FullLocation {

        return SearchLocation.FullLocation(id, fullName, placeType, stopType, id,
                cityName, regionName, countryName, geohash, geoLocation)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fullName)
        dest.writeString(placeType.name)
        dest.writeString(stopType.name)
        // The count goes first so the reader knows how many child records to read. With two
        // children this writes 2 followed by two full ChildSuggestion records; with an empty list
        // it writes only 0.
        dest.writeInt(childSuggestions.size)
        childSuggestions.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(cityName)
        dest.writeString(regionName)
        dest.writeString(countryName)
        dest.writeString(geohash)
        dest.writeParcelable(geoLocation, flags)
        // Marker 1 means Distance fields follow inline and 0 means there is no distance. The
        // reader checks the marker before reading any further.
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
        val CREATOR: Parcelable.Creator<Suggestion> = object : Parcelable.Creator<Suggestion> {
            override fun createFromParcel(parcel: Parcel): Suggestion {
                return Suggestion(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        PlaceType.valueOf(parcel.readString()!!),
                        LocationType.valueOf(parcel.readString()!!),
                        parcel.readInt().let { size ->
                            ArrayList<ChildSuggestion>(size).apply {
                                // The list is presized to the count that was read, and this loop
                                // runs zero times when the count is 0.
                                for (i in 0 until size) {
                                    add(ChildSuggestion.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable(Suggestion::class.java.classLoader),
                        if (parcel.readInt() == 0) null else Distance.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Suggestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
