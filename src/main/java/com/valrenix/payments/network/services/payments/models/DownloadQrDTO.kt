/*
 * Lets a downloadable QR value travel between screens inside a Parcel; the one nullable string is
 * written with writeString and read back with readString, so a missing value stays null after the
 * round trip.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A QR code of a dynamic action that the payer can download; parcelled as its value. */
data class DownloadQrDTO(
    @SerializedName("value") val value: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DownloadQrDTO> {
        override fun createFromParcel(parcel: Parcel): DownloadQrDTO = DownloadQrDTO(parcel.readString())

        override fun newArray(size: Int): Array<DownloadQrDTO?> = arrayOfNulls(size)
    }
}
