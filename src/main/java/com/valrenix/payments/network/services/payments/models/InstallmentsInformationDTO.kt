/*
 * Pairs a required string id with an optional integer value, both mapped from JSON by Gson, and
 * makes them Parcelable. The nullable value is written after a presence flag of 0 or 1, which the
 * private constructor checks before it reads the number.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstallmentsInformationDTO(
    @SerializedName("id")
    private val id: String,
    @SerializedName("value")
    private val value: Int?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    class Creator : Parcelable.Creator<InstallmentsInformationDTO> {
        override fun createFromParcel(parcel: Parcel): InstallmentsInformationDTO = InstallmentsInformationDTO(parcel)

        override fun newArray(size: Int): Array<InstallmentsInformationDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentsInformationDTO> = Creator()
    }
}
