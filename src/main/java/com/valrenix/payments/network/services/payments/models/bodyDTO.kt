/*
 * Carries two optional strings, read by Gson from the JSON keys MD and PaReq, and makes them
 * Parcelable for passing between Android components.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class bodyDTO(
    @SerializedName("MD") val md: String?,
    @SerializedName("PaReq") val paReq: String?,
): Parcelable {
    /**
     * readString can return null, and the reads must follow the write order: md first, then paReq.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * writeString records null itself, so these strings need no presence flags, unlike the nested
     * DTOs in this package.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(md)
        parcel.writeString(paReq)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<bodyDTO> {
        override fun createFromParcel(parcel: Parcel): bodyDTO {
            return bodyDTO(parcel)
        }

        override fun newArray(size: Int): Array<bodyDTO?> {
            return arrayOfNulls(size)
        }
    }
}
