/*
 * One banner line from JSON, parcelled as two strings; BannerInfoDTO writes a list of these with
 * writeTypedList and rebuilds them through this CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One line of a payment screen banner; parcelled as name, then message. */
data class BannerInfoItemDTO(
    @SerializedName("name") val name: String? = null,
    @SerializedName("message") val message: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerInfoItemDTO> {
        /**
         * Reads name before message, matching writeToParcel; swapping either side would exchange
         * the two strings without error.
         */
        override fun createFromParcel(parcel: Parcel): BannerInfoItemDTO = BannerInfoItemDTO(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<BannerInfoItemDTO?> = arrayOfNulls(size)
    }
}
