/*
 * Holds whether retries are accepted and how many, both optional, and parcels each one as a
 * presence int followed by its value. The Boolean is stored as 1 or 0 after its flag. So accepts
 * false writes 1, 0, while a null accepts writes a single 0. The constructor reverses this and
 * treats any nonzero stored value as true.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RetriesDTO(
    @SerializedName("accepts")
    val accepts: Boolean? = null,
    @SerializedName("number")
    val number: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        accepts = parcel.readInt().let { present -> if (present != 0) parcel.readInt() != 0 else null },
        number = parcel.readInt().let { present -> if (present != 0) parcel.readInt() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accepts?.let { value -> parcel.writeInt(1); parcel.writeInt(if (value) 1 else 0) } ?: parcel.writeInt(0)
        number?.let { value -> parcel.writeInt(1); parcel.writeInt(value) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetriesDTO> {
        override fun createFromParcel(parcel: Parcel): RetriesDTO {
            return RetriesDTO(parcel)
        }

        override fun newArray(size: Int): Array<RetriesDTO?> {
            return arrayOfNulls(size)
        }
    }
}
