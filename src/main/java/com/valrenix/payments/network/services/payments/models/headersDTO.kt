/*
 * Carries one Content-Type header value, which Gson maps from the "Content-Type" JSON key, and
 * lets it cross a Parcel by writing and reading that single string in the same order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class headersDTO(
    @SerializedName("Content-Type")
    val contentType: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<headersDTO> {
        /**
         * The read assumes a non-null string was written; a null read throws here.
         */
        override fun createFromParcel(parcel: Parcel): headersDTO = headersDTO(parcel.readString()!!)
        override fun newArray(size: Int): Array<headersDTO?> = arrayOfNulls(size)
    }

}
