/*
 * Wraps one optional screen_info string from JSON and makes it Parcelable, so writeToParcel writes
 * only that nullable string and the private constructor reads only that string.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InfoDTO(
    @SerializedName("screen_info")
    val screenInfo: String? = null
) : Parcelable {

    /**
     * readString returns null when null was written, which matches the nullable property.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(screenInfo)
    }

    class Creator : Parcelable.Creator<InfoDTO> {
        override fun createFromParcel(parcel: Parcel): InfoDTO = InfoDTO(parcel)

        override fun newArray(size: Int): Array<InfoDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoDTO> = Creator()
    }
}
