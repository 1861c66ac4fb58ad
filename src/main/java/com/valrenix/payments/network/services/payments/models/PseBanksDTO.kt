/*
 * Holds the bank list that Gson reads from the "issuers" JSON field and lets it be passed between
 * Android components as a Parcelable. The Parcel constructor must read exactly what writeToParcel
 * writes: a count, then each PseBankDTO in list order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class PseBanksDTO(
    @SerializedName("issuers")
    val issuers: List<PseBankDTO>
) : Parcelable {
    // The list is stored as its size followed by each bank, without per-item null markers.
    constructor(parcel: Parcel) : this(
        issuers = List(parcel.readInt()) { PseBankDTO.CREATOR.createFromParcel(parcel) }
    )

    /**
     * An empty list writes only the count 0, which the constructor reads back as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(issuers.size)
        for (dto in issuers) {
            dto.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PseBanksDTO> {
        override fun createFromParcel(parcel: Parcel): PseBanksDTO {
            return PseBanksDTO(parcel)
        }

        override fun newArray(size: Int): Array<PseBanksDTO?> {
            return arrayOfNulls(size)
        }
    }
}
