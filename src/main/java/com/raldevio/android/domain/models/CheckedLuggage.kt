/*
 * Carries optional luggage allowance figures (item count, per-item and total weight, dimensions)
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: count, weightPerItemKg, totalKg, then dimensionsInCm.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.DimensionsResponse

data class CheckedLuggage(
        val count: Int? = null,
        val weightPerItemKg: Double? = null,
        val totalKg: Double? = null,
        val dimensionsInCm: DimensionsResponse? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeInt and writeDouble cannot encode null, so each nullable number is preceded by
            // a presence flag: count = 2 writes 1 then 2, while count = null writes only 0.
            if (count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count)
            }
            if (weightPerItemKg == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(weightPerItemKg)
            }
            if (totalKg == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(totalKg)
            }
            writeParcelable(dimensionsInCm, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckedLuggage> = object : Parcelable.Creator<CheckedLuggage> {
            // Each flag decides whether the following value is read, so the reads consume exactly
            // what writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = CheckedLuggage(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readParcelable(CheckedLuggage::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<CheckedLuggage>(size)
        }
    }
}
