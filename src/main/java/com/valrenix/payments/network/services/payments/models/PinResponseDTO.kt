/*
 * Holds a PIN length from a JSON response and parcels it as a flag int, followed by the length
 * only when it is non-null.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PinResponseDTO(
    @SerializedName(value = "length")
    val length: Int?
) : Parcelable {
    // An int flag tells whether the length follows.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null length writes the single int 0. A length of 4 writes 1 and then 4, which the Parcel
     * constructor reads back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val length = this.length
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(length)
        }
    }

    companion object CREATOR : Parcelable.Creator<PinResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PinResponseDTO {
            return PinResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<PinResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
