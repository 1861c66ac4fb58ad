/*
 * Carries an optional expiration time and three optional display strings, read by Gson and sent
 * through a Parcel. The expiration time is written first behind a presence flag, followed by the
 * three strings in order. createFromParcel reads them back in the same sequence.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TimerDTO(
    @SerializedName("expiration_time")
    val expirationTime: Int? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 on its own means null, and flag 1 is followed by the value. For example, an
        // expirationTime of 120 writes 1 and then 120. Without the flag, a null could not be told
        // apart from a stored number.
        if (expirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationTime)
        }
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<TimerDTO> {

        override fun createFromParcel(parcel: Parcel): TimerDTO {
            return TimerDTO(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimerDTO?> {
            return arrayOfNulls(size)
        }

    }
}
