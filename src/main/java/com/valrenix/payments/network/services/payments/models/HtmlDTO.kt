/*
 * Describes an HTTP request as a body, headers, a method and a url, read from JSON by Gson and
 * made Parcelable. The nested body and headers are written inline by their own writeToParcel and
 * read back through their CREATOR, so each must read exactly what it writes.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HtmlDTO(
    @SerializedName("body")
    val body: bodyDTO,
    @SerializedName("headers")
    val headers: headersDTO,
    @SerializedName("method")
    val method: String,
    @SerializedName("url")
    val url: String
) : Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        body.writeToParcel(parcel, flags)
        headers.writeToParcel(parcel, flags)
        writeString(method)
        writeString(url)
    }

    class Creator : Parcelable.Creator<HtmlDTO> {
        /**
         * Reads in the same order as writeToParcel. Body and headers need no presence flag because
         * neither property is nullable.
         */
        override fun createFromParcel(parcel: Parcel): HtmlDTO {
            return HtmlDTO(
                bodyDTO.CREATOR.createFromParcel(parcel),
                headersDTO.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HtmlDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlDTO> = Creator()
    }

}
