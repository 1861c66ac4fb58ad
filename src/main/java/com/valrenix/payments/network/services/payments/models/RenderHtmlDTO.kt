/*
 * Carries the "content" and "redirect_url" fields from a JSON response and can be parcelled. Both
 * strings are nullable, and Parcel writeString/readString keep null as null, so a missing field is
 * still null after the round trip.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RenderHtmlDTO(
    @SerializedName("content")
    val content: String?,

    @SerializedName("redirect_url")
    val redirectUrl: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The writes must match the constructor's reads in order: content first, then redirectUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(redirectUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RenderHtmlDTO> {
        override fun createFromParcel(parcel: Parcel): RenderHtmlDTO {
            return RenderHtmlDTO(parcel)
        }

        override fun newArray(size: Int): Array<RenderHtmlDTO?> {
            return arrayOfNulls(size)
        }
    }
}
