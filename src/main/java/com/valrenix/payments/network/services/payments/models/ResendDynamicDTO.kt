/*
 * Holds dynamic resend settings from JSON (button text, maximum retries, message and remaining
 * time) and makes them parcelable. The strings rely on Parcel's own null handling, while each
 * nullable Int is written as a 1 or 0 presence flag followed by its value. The reader must
 * therefore take the fields in exactly the order writeToParcel writes them.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResendDynamicDTO(
    @SerializedName("button_text")
    val buttonText: String? = null,

    @SerializedName("max_retries")
    val maxRetries: Int? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("remaining_time")
    val remainingTime: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { present -> if (present != 0) parcel.readInt() else null },
        parcel.readString(),
        parcel.readInt().let { present -> if (present != 0) parcel.readInt() else null }
    )

    /**
     * For example, maxRetries 3 and remainingTime null give the sequence buttonText, 1, 3,
     * message, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonText)
        maxRetries?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(message)
        remainingTime?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResendDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): ResendDynamicDTO = ResendDynamicDTO(parcel)
        override fun newArray(size: Int): Array<ResendDynamicDTO?> = arrayOfNulls(size)
    }
}
