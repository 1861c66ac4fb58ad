/*
 * Describes one installment plan choice by its id, number of installments and interest price. It
 * writes them to a Parcel as id, count, then price, and the creator reads them back in exactly
 * that order.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class InstallmentPlanOption(
    val id: String,
    val installments: Int,
    val interest: Price
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeInt(installments)
            // The price is written inline without a class name, so reading uses the creator from
            // parcelableCreator rather than readParcelable.
            interest.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentPlanOption> = object : Parcelable.Creator<InstallmentPlanOption> {
            override fun createFromParcel(parcel: Parcel): InstallmentPlanOption =
                InstallmentPlanOption(
                    id = parcel.readString()!!,
                    installments = parcel.readInt(),
                    interest = parcelableCreator<Price>().createFromParcel(parcel)
                )

            override fun newArray(size: Int) = arrayOfNulls<InstallmentPlanOption>(size)
        }
    }
}
