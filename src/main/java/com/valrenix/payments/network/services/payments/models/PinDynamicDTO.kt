/*
 * Carries PIN settings that Gson reads from the JSON keys length, encryption and algorithm, and
 * moves them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: length, then encryption, then algorithm.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PinDynamicDTO(
        @SerializedName(value = "length")
        val length: Int? = null,
        @SerializedName(value = "encryption")
        val encryption: Boolean? = null,
        @SerializedName(value = "algorithm")
        val algorithm: String? = null
): Parcelable {
    // Each nullable number is preceded by an int flag telling whether a value follows.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()
    )
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: length 6, encryption null and algorithm "x" write the ints 1, 6 and 0, then the
     * string. A null writes no value int, so the reader must check the flag before reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val length = this.length
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(length)
        }
        val encryption = this.encryption
        if (encryption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean travels as 1 or 0, which the reader turns back with its != 0 test.
            parcel.writeInt(if (encryption) 1 else 0)
        }
        parcel.writeString(algorithm)
    }

    companion object CREATOR : Parcelable.Creator<PinDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): PinDynamicDTO {
            return PinDynamicDTO(parcel)
        }

        override fun newArray(size: Int): Array<PinDynamicDTO?> {
            return arrayOfNulls(size)
        }
    }

}
