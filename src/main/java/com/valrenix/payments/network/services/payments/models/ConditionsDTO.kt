/*
 * Holds an optional enabled flag from JSON and parcels it as a presence int followed by a 1/0 int.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConditionsDTO(
    @SerializedName("enabled")
    val enabled: Boolean?
) : Parcelable {
    /**
     * A nullable Boolean takes up to two ints: true is 1,1, false is 1,0 and null is a single 0;
     * any nonzero second int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConditionsDTO> {
        override fun createFromParcel(parcel: Parcel): ConditionsDTO {
            return ConditionsDTO(parcel)
        }

        override fun newArray(size: Int): Array<ConditionsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
