/*
 * Pairs optional metrics and network platform settings, both defaulting to null, and copies them
 * through Parcel. Each field is preceded by a 0/1 presence flag, metrics first, then network.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PerformanceSettingsDTO(
    @SerializedName(value = "metrics") val metrics: PlatformSettingsDTO? = null,
    @SerializedName(value = "network") val network: PlatformSettingsDTO? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (metrics == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            metrics.writeToParcel(parcel, flags)
        }
        if (network == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            network.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PerformanceSettingsDTO> {
        override fun createFromParcel(parcel: Parcel): PerformanceSettingsDTO {
            // Arguments are evaluated left to right, so the first flag and body fill metrics and
            // the second fill network; flags 0 then 1 give null metrics and a read network.
            return PerformanceSettingsDTO(
                if (parcel.readInt() == 0) null else PlatformSettingsDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PlatformSettingsDTO.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PerformanceSettingsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
