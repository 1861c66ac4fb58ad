/*
 * A Parcelable pairing an installment quantity with a Price amount. The quantity is written as an
 * int and the amount after it through Price's own writeToParcel. CREATOR reads them back in that
 * order.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PurchaseInstallments(val quantity: Int, val amount: Price) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(quantity)
            // Inside run, parcel and this are the same object, so the Price is appended directly
            // after the int.
            amount.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseInstallments> {
            override fun createFromParcel(
                    parcel: Parcel
            ) = PurchaseInstallments(
                    quantity = parcel.readInt(),
                    amount = parcelableCreator<Price>().createFromParcel(parcel))

            override fun newArray(size: Int): Array<PurchaseInstallments?> = arrayOfNulls(size)
        }
    }
}
