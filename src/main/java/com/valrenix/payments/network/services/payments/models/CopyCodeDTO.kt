/*
 * Holds a reference with a title and subtitle that Gson fills from JSON and that moves between
 * Android components as a Parcelable. writeToParcel and CREATOR must use the same field order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CopyCodeDTO(
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
) : Parcelable {

    /**
     * Writes the three strings in constructor order. A null field is written as a null string and
     * comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CopyCodeDTO> {
        override fun createFromParcel(parcel: Parcel): CopyCodeDTO = CopyCodeDTO(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<CopyCodeDTO?> = arrayOfNulls(size)
    }
}
