/*
 * Carries a tax amount split into provincial and national cents as two Parcelable longs, so it can
 * travel in Bundles and Intents.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * @param provincial in cents.
 * @param national in cents.
 */
data class TaxBreakdown(
        @CentsInt
        @get:CentsInt
        val provincial: Long,
        @CentsInt
        @get:CentsInt
        val national: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(provincial)
        dest.writeLong(national)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaxBreakdown> {
            // Constructor arguments are positional, so the read order must stay provincial then
            // national to match writeToParcel; swapping either side silently swaps the amounts.
            override fun createFromParcel(parcel: Parcel) = TaxBreakdown(
                    parcel.readLong(),
                    parcel.readLong()
            )

            override fun newArray(size: Int): Array<TaxBreakdown?> = arrayOfNulls(size)
        }
    }
}
