/*
 * Holds a latitude and longitude, both nullable strings that Gson maps from JSON, and makes the
 * pair Parcelable so it can be passed in a Bundle or Intent.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GeolocationDTO(
    @SerializedName("latitude")
    private val latitude: String?,
    @SerializedName("longitude")
    private val longitude: String?
) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes, latitude first and then longitude;
     * reversing either side would silently swap the coordinates.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(latitude)
        writeString(longitude)
    }

    class Creator : Parcelable.Creator<GeolocationDTO> {
        override fun createFromParcel(parcel: Parcel): GeolocationDTO = GeolocationDTO(parcel)

        override fun newArray(size: Int): Array<GeolocationDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeolocationDTO> = Creator()
    }
}
