/*
 * Holds a single cashback rate mapped from the "cashback_rate" JSON key, and parcels it as one
 * double.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyBenefits(
    @Json(name = "cashback_rate") val cashbackRate: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The only field, so it needs no presence flag because the rate is never null.
        dest.writeDouble(cashbackRate)
    }

    class Creator : Parcelable.Creator<LoyaltyBenefits> {
        override fun createFromParcel(parcel: Parcel): LoyaltyBenefits {
            // Reads back the one double written by writeToParcel.
            return LoyaltyBenefits(
                cashbackRate = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LoyaltyBenefits?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoyaltyBenefits> = Creator()
    }

}
