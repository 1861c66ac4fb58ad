/*
 * Gson fills message from JSON; the parcel is a single string, and a null message stays null after
 * the round trip.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The text at the bottom of a payment screen; parcelled as its message. */
data class BottomDTO(
    @SerializedName("message") val message: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BottomDTO> {
        /**
         * Reads back the one string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): BottomDTO = BottomDTO(parcel.readString())

        override fun newArray(size: Int): Array<BottomDTO?> = arrayOfNulls(size)
    }
}
