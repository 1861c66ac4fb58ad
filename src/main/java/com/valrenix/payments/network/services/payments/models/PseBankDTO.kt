/*
 * Holds a bank's name and id from JSON and parcels them as two strings, name first. The class is
 * visible only within its module.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

internal data class PseBankDTO(
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "id")
    val id: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The constructor reads these two strings in the same order with !!, so swapping the writes
     * would swap name and id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<PseBankDTO> {
        override fun createFromParcel(parcel: Parcel): PseBankDTO {
            return PseBankDTO(parcel)
        }

        override fun newArray(size: Int): Array<PseBankDTO?> {
            return arrayOfNulls(size)
        }
    }
}
