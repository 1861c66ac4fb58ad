/*
 * A Parcelable carrying a revenue Price plus two long figures, revenueCad and gmvCad. The Price is
 * written first and the two longs after it. CREATOR reads them in the same sequence, so reordering
 * either side corrupts the values.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PurchaseTrackingData(val revenue: Price, val revenueCad: Long, val gmvCad: Long) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The Price goes first because createFromParcel reads revenue before the two longs.
            revenue.writeToParcel(this, flags)
            writeLong(revenueCad)
            writeLong(gmvCad)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseTrackingData> {
            override fun createFromParcel(
                    parcel: Parcel
            ) = PurchaseTrackingData(
                    revenue = parcelableCreator<Price>().createFromParcel(parcel),
                    revenueCad = parcel.readLong(),
                    gmvCad = parcel.readLong()
            )

            override fun newArray(size: Int): Array<PurchaseTrackingData?> = arrayOfNulls(size)
        }
    }
}
