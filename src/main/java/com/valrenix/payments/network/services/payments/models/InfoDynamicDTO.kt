/*
 * Wraps one optional icon string from JSON and makes it Parcelable for moving between Android
 * components; its parcel form is just that one string.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InfoDynamicDTO(
    @SerializedName("icon")
    val icon: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()
    )


    override fun describeContents(): Int = 0

    /**
     * A null icon is written as a null string and comes back as null through the private
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(icon)
    }

    class Creator : Parcelable.Creator<InfoDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): InfoDynamicDTO = InfoDynamicDTO(parcel)

        override fun newArray(size: Int): Array<InfoDynamicDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoDynamicDTO> = Creator()
    }
}
