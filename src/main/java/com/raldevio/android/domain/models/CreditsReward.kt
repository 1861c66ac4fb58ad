/*
 * Pairs a reward amount with an optional amount in the wallet's currency and parcels them by hand.
 * amount is written first with no flag, then a 0/1 flag and, if that flag is set, the second
 * Price. The creator reads them back in that order.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * amount: Reward amount
 * amountInWalletCurrency: the same reward in the wallet's currency, when available
 */
data class CreditsReward(
    val amount: Price,
    val amountInWalletCurrency: Price? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Price is written inline with no class name, so the reader must use Price's creator
        // directly, as CREATOR does.
        amount.writeToParcel(dest, flags)
        if (amountInWalletCurrency === null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            amountInWalletCurrency.writeToParcel(
                dest,
                flags
            )
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditsReward> {
            override fun createFromParcel(parcel: Parcel) = CreditsReward(
                parcelableCreator<Price>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CreditsReward?> = arrayOfNulls(size)

        }
    }
}
