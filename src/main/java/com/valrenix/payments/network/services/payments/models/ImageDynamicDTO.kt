/*
 * Holds an image description in which every field is optional and null by default, so Gson can
 * leave absent keys unset, and makes it Parcelable for passing between components. Unlike the
 * string fields, expirationTime is an Int, so it needs a presence flag.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageDynamicDTO(
    @SerializedName("additional_data")
    val additionalData: String? = null,
    @SerializedName("expiration_time")
    val expirationTime: Int? = null,
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(additionalData)
        if (expirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationTime)
        }
        writeString(reference)
        writeString(type)
        writeString(value)
    }

    class Creator : Parcelable.Creator<ImageDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): ImageDynamicDTO = ImageDynamicDTO(parcel)

        override fun newArray(size: Int): Array<ImageDynamicDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDynamicDTO> = Creator()
    }
}
