/*
 * Holds an optional icon and name, both null by default when Gson finds no matching key, and makes
 * the pair Parcelable for passing between Android components.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeaderDTO(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    /**
     * The order here must match writeToParcel, icon first and then name, because a parcel carries
     * no field names.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(icon)
        writeString(name)
    }

    class Creator : Parcelable.Creator<HeaderDTO> {
        override fun createFromParcel(parcel: Parcel): HeaderDTO = HeaderDTO(parcel)

        override fun newArray(size: Int): Array<HeaderDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderDTO> = Creator()
    }
}
