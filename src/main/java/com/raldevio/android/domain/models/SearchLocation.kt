/*
 * Models a search location as one of three sealed variants: an id-and-type pair, a full named
 * place with city, region, country and optional coordinates, or a bare geohash. Each variant is
 * made parcelable by hand. It writes its fields to a Parcel in a fixed order, and its nested
 * Creator reads them back in that same order. The full variant can also turn itself into a
 * Suggestion, nesting itself under its city when it is not the city itself.
 */
package com.raldevio.android.domain.models

import geo.LocationDetailsContainer
import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.search.ChildSuggestion
import com.raldevio.android.domain.models.search.Suggestion

/**
 * Wrapper to represent a location.
 *
 * There are 3 subclasses, each holding a different set of fields.
 */
sealed class SearchLocation: Parcelable {
    /**
     * Only the two variants that carry an id return it; a GeoHashLocation yields null.
     */
    val geoId: String?
        get() = when (this) {
                is FullLocation -> this.id
                is IdAndTypeLocation -> this.id
                else -> null
            }

    /**
     * Minimal version of [SearchLocation], holding only the [id] and the [type] of the location.
     */
    data class IdAndTypeLocation(val id: String, val type: String): SearchLocation() {
        override fun describeContents() = 0

        /**
         * Writes id then type, and the Creator reads them back in this order, asserting both are
         * non-null, so these writes must stay paired with those reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(type)
        }

        class Creator: Parcelable.Creator<IdAndTypeLocation> {
            override fun createFromParcel(parcel: Parcel) = IdAndTypeLocation(
                    parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<IdAndTypeLocation?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdAndTypeLocation> = Creator()
        }
    }

    /**
     * This is the "full" version of the location.
     */
    data class FullLocation(
            val id: String,
            val locationName: String,
            val type: PlaceType,
            val stopType: LocationType,
            val cityId: String,
            val cityName: String,
            val regionName: String?,
            val countryName: String?,
            val geoHash: String? = null,
            val geoLocation: LocationDetailsContainer.Coordinates? = null
    ) : SearchLocation() {
        override fun describeContents() = 0

        /**
         * When the place belongs to a named city and is not that city itself, this returns a CITY
         * suggestion for the city, with this place as its single child. Otherwise it returns a
         * childless suggestion for the place itself. For example, a place with id "s1" and cityId
         * "c9" becomes suggestion "c9" holding child "s1". If cityId were "s1" or empty, the
         * result would be "s1" with no children. A null region or country becomes an empty string.
         */
        fun toSuggestion(): Suggestion {
            return if (cityId.isNotEmpty() && cityName.isNotEmpty() && id != cityId) {
                // Build Suggestion with children
                Suggestion(
                    id = cityId,
                    fullName = cityName,
                    placeType = PlaceType.CITY,
                    stopType = LocationType.OTHER,
                    childSuggestions = listOf(
                        ChildSuggestion(
                            id = id,
                            fullName = locationName,
                            placeType = type,
                            stopType = stopType,
                            cityName,
                            parentId = cityId,
                            cityName = cityName,
                            regionName = regionName ?: "",
                            countryName = countryName ?: ""
                        )
                    ),
                    cityName = cityName,
                    regionName = regionName ?: "",
                    countryName = countryName ?: ""
                )
            } else {
                Suggestion(
                    id = id,
                    fullName = locationName,
                    placeType = type,
                    stopType = stopType,
                    childSuggestions = emptyList(),
                    cityName = cityName,
                    regionName = regionName ?: "",
                    countryName = countryName ?: ""
                )
            }
        }

        /**
         * Enums are written by name and read back with valueOf, which throws if the name matches
         * no constant. Region, country and geohash may be written as null. The order here must
         * match the Creator's reads field for field.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(id)
            parcel.writeString(locationName)
            parcel.writeString(type.name)
            parcel.writeString(stopType.name)
            parcel.writeString(cityId)
            parcel.writeString(cityName)
            parcel.writeString(regionName)
            parcel.writeString(countryName)
            parcel.writeString(geoHash)
            parcel.writeParcelable(geoLocation, p1)
        }

        class Creator: Parcelable.Creator<FullLocation> {
            /**
             * The first six reads are asserted non-null to fill the non-null constructor
             * parameters. Region, country and geohash stay nullable, and the coordinates are read
             * with this class's loader.
             */
            override fun createFromParcel(parcel: Parcel) = FullLocation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    PlaceType.valueOf(parcel.readString()!!),
                    LocationType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(FullLocation::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<FullLocation?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FullLocation> = Creator()
        }
    }

    /**
     * Represent a location by its geoHash. No treatment is done on the [geoHash].
     */
    data class GeoHashLocation(val geoHash: String) : SearchLocation() {
        override fun describeContents() = 0

        /**
         * Only the geohash is written, and its Creator reads it back as non-null.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(geoHash)
        }

        class Creator: Parcelable.Creator<GeoHashLocation> {
            override fun createFromParcel(parcel: Parcel) = GeoHashLocation(
                parcel.readString()!!)

            override fun newArray(size: Int): Array<GeoHashLocation?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GeoHashLocation> = Creator()
        }
    }
}

