/*
 * A payment screen banner from JSON; the item list is parcelled with writeTypedList and read back
 * with createTypedArrayList using the CREATOR of BannerInfoItemDTO.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A payment screen banner; parcelled as id, title, icon, then the item list (null kept apart). */
data class BannerInfoDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("items") val items: List<BannerInfoItemDTO>? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        // The flag keeps null apart from empty: an empty list writes 1 and a count of 0, and it
        // reads back as an empty list rather than null.
        parcel.writeInt(if (items == null) 0 else 1)
        items?.let { parcel.writeTypedList(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerInfoDTO> {
        /**
         * BannerInfoItemDTO used as a value names its companion, which is the CREATOR that builds
         * each item.
         */
        override fun createFromParcel(parcel: Parcel): BannerInfoDTO = BannerInfoDTO(
            parcel.readString(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.createTypedArrayList(BannerInfoItemDTO)
        )

        override fun newArray(size: Int): Array<BannerInfoDTO?> = arrayOfNulls(size)
    }
}
