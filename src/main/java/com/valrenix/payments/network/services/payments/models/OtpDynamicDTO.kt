/*
 * Describes OTP entry limits (length, max and min) together with optional resend and timer
 * settings, parsed from JSON and passed around as a Parcelable. Each of the five nullable fields
 * is written as a presence int followed by its value, in the order length, max, min, resend,
 * timer. The Parcel constructor reads them back in that same order, and nested objects go through
 * their own CREATOR and writeToParcel. For example, length 6 with every other field null writes
 * the ints 1, 6, 0, 0, 0, 0.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OtpDynamicDTO(
    @SerializedName("length")
    val length: Int? = null,
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("min")
    val min: Int? = null,
    @SerializedName("resend")
    val resend: ResendDynamicDTO? = null,
    @SerializedName("timer")
    val timer: TimerDTO? = null
) : Parcelable {
    /**
     * Kotlin evaluates these arguments in the order written, so each flag read is followed
     * straight away by its value read. For example, the ints 1, 6, 0 give length 6 and max null.
     */
    constructor(parcel: Parcel) : this(
        length = if (parcel.readInt() == 0) null else parcel.readInt(),
        max = if (parcel.readInt() == 0) null else parcel.readInt(),
        min = if (parcel.readInt() == 0) null else parcel.readInt(),
        resend = if (parcel.readInt() == 0) null else ResendDynamicDTO.CREATOR.createFromParcel(parcel),
        timer = if (parcel.readInt() != 0) TimerDTO.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is preceded by 0 when null, 1 when present
        val length = this.length
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(length)
        }
        val max = this.max
        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }
        val min = this.min
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(min)
        }
        val resend = this.resend
        if (resend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resend.writeToParcel(parcel, flags)
        }
        // Timer is the last field, so the early return on null does the same as an else branch
        // would. A field added after timer would need this return removed.
        val timer = this.timer
        if (timer == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        timer.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtpDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): OtpDynamicDTO {
            return OtpDynamicDTO(parcel)
        }

        override fun newArray(size: Int): Array<OtpDynamicDTO?> {
            return arrayOfNulls(size)
        }
    }
}
