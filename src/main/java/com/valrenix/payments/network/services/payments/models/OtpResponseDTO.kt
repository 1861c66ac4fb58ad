/*
 * Carries OTP rules returned by the server: length, max and min as ints, an expiration time as a
 * Float, and optional retries and resend objects. It is parcelable in a layout where each of the
 * six values is preceded by a presence int. Unlike OtpDynamicDTO, the constructor parameters have
 * no defaults, so Kotlin callers must pass all six, though null is allowed for each. The Parcel
 * constructor and writeToParcel must stay in step on both order and value type.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OtpResponseDTO(
    @SerializedName("length")
    val length: Int?,
    @SerializedName("max")
    val max: Int?,
    @SerializedName("min")
    val min: Int?,
    @SerializedName("expiration_time")
    val expirationTime: Float?,
    @SerializedName("retries")
    val retries: RetriesDTO?,
    @SerializedName("resend")
    val resend: ResendDTO?,
) : Parcelable {
    /**
     * Reads length, max, min, expirationTime, retries and resend in that order. expirationTime is
     * read with readFloat after its flag; reading it as an int would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        length = if (parcel.readInt() == 0) null else parcel.readInt(),
        max = if (parcel.readInt() == 0) null else parcel.readInt(),
        min = if (parcel.readInt() == 0) null else parcel.readInt(),
        expirationTime = if (parcel.readInt() == 0) null else parcel.readFloat(),
        retries = if (parcel.readInt() == 0) null else RetriesDTO.CREATOR.createFromParcel(parcel),
        resend = if (parcel.readInt() != 0) ResendDTO.CREATOR.createFromParcel(parcel) else null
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
        // For example, an expirationTime of 30.5 writes the int 1 followed by the float 30.5,
        // while null writes only 0.
        val expirationTime = this.expirationTime
        if (expirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(expirationTime)
        }
        val retries = this.retries
        if (retries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            retries.writeToParcel(parcel, flags)
        }
        // Resend is the last field, so returning early on null matches an else branch. A field
        // appended after resend would need this return removed, or it would never be written when
        // resend is null.
        val resend = this.resend
        if (resend == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        resend.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtpResponseDTO> {
        override fun createFromParcel(parcel: Parcel): OtpResponseDTO {
            return OtpResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<OtpResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
