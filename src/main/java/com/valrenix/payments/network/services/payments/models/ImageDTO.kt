/*
 * Represents an image entry with a type, a value, a reference, an optional expiration time and
 * optional nested additional data, mapped from JSON by Gson and made Parcelable. Each nullable
 * field goes into the parcel after a presence flag of 0 or 1. The private parcel constructor must
 * read these flags and values in the order writeToParcel writes them.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageDTO(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("expiration_time")
    val expirationTime: Int?,
    @SerializedName("additional_data")
    val additionalData: AdditionalDataImageDTO?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) AdditionalDataImageDTO.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(value)
        writeString(reference)
        if (expirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationTime)
        }
        if (additionalData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalData.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ImageDTO> {
        override fun createFromParcel(parcel: Parcel): ImageDTO = ImageDTO(parcel)

        override fun newArray(size: Int): Array<ImageDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDTO> = Creator()
    }
}
