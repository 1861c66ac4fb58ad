/*
 * Carries a discount code together with the Price it takes off, and parcels it as the code string
 * followed by the Price's own fields.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class AppliedDiscountCode(
    val code: String,
    val discount: Price
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        discount.writeToParcel(dest,flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppliedDiscountCode> = Creator()
    }

    class Creator : Parcelable.Creator<AppliedDiscountCode> {
        /**
         * readString()!! throws if the code was written as null, and the string must be read first
         * to match the order used in writeToParcel.
         */
        override fun createFromParcel(src: Parcel): AppliedDiscountCode {
            // Reads the code and then lets parcelableCreator<Price>() consume the following Price fields.
            return AppliedDiscountCode(src.readString()!!, parcelableCreator<Price>().createFromParcel(src))
        }

        override fun newArray(size: Int): Array<AppliedDiscountCode?> {
            return arrayOfNulls(size)
        }
    }

}
