/*
 * Carries redirect URLs mapped from JSON and makes them Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the five fields in the same order, with the four strings
 * first and the optional flag last.
 */
package com.valrenix.payments.network.services.core.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedirectDTO(
    @SerializedName("init_url") val initUrl: String,
    @SerializedName("success_url") val successUrl: String,
    @SerializedName("error_url") val errorUrl: String?,
    @SerializedName("type") val urlType: String?,
    @SerializedName("open_external_browser") val openExternalBrowser: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initUrl)
        parcel.writeString(successUrl)
        parcel.writeString(errorUrl)
        parcel.writeString(urlType)
        // The nullable flag is written as a presence marker and then its value. Null writes only
        // 0, and true writes 1 and then 1, because the inner writeInt runs before the outer call
        // receives its argument.
        parcel.writeInt(openExternalBrowser.let {
            if (it == null)
                0
            else {
                parcel.writeInt(1)
                if (it) 1 else 0
            }
        })
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<RedirectDTO> {
        /**
         * Reads fields back in write order. A nonzero marker triggers a second read for the flag,
         * so a marker of 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): RedirectDTO  {
            return RedirectDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }
        override fun newArray(size: Int): Array<RedirectDTO?>  = arrayOfNulls(size)
    }
}
