/*
 * Holds the resend "timer" and "number" values that Gson parses, both optional, and parcels them
 * by hand. Each field is written as a presence int, 1 or 0, and is followed by its value only when
 * present. The Parcel constructor reads the same layout back in the same order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

 data class ResendDTO(
    @SerializedName("timer")
    val timer: Float? = null,
    @SerializedName("number")
    val number: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        timer = parcel.readInt().let { present -> if (present != 0) parcel.readFloat() else null },
        number = parcel.readInt().let { present -> if (present != 0) parcel.readInt() else null }
    )

    /**
     * For example, timer 30.5f and number null write 1, 30.5f, 0, which read back as timer 30.5f
     * and number null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        timer?.let { t -> parcel.writeInt(1); parcel.writeFloat(t) } ?: parcel.writeInt(0)
        number?.let { n -> parcel.writeInt(1); parcel.writeInt(n) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResendDTO> {
        override fun createFromParcel(parcel: Parcel): ResendDTO = ResendDTO(parcel)
        override fun newArray(size: Int): Array<ResendDTO?> = arrayOfNulls(size)
    }
}
