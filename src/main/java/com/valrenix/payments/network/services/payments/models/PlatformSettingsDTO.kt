/*
 * Maps the JSON key enable_android to a nullable Boolean and parcels it as a presence flag
 * followed by 1 or 0.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlatformSettingsDTO(
    @SerializedName(value = "enable_android")
    val enabled: Boolean? = null
) : Parcelable {
    // An int flag tells whether the value follows.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null writes only 0, true writes 1 then 1, and false writes 1 then 0. The early return skips
     * the value int, and the Parcel constructor reads a second int only after a non-zero flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val enabled = this.enabled
        if (enabled == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlatformSettingsDTO> {
        override fun createFromParcel(parcel: Parcel): PlatformSettingsDTO {
            return PlatformSettingsDTO(parcel)
        }

        override fun newArray(size: Int): Array<PlatformSettingsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
