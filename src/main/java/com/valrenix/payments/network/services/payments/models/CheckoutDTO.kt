/*
 * Wraps a session string with an optional ConditionsDTO and parcels both, storing the conditions
 * after a 0/1 presence flag.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckoutDTO(
    @SerializedName("session")
    val session: String?,
    @SerializedName("conditions")
    val conditions: ConditionsDTO?
) : Parcelable {
    /**
     * Reads session first, then the flag; only a flag of 1 hands the rest of the parcel to
     * ConditionsDTO.CREATOR, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ConditionsDTO.CREATOR.createFromParcel(parcel)
    )

    /**
     * The order here defines the parcel layout the constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(session)
        if (conditions == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            conditions.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutDTO> {
        override fun createFromParcel(parcel: Parcel): CheckoutDTO {
            return CheckoutDTO(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutDTO?> {
            return arrayOfNulls(size)
        }
    }
}
