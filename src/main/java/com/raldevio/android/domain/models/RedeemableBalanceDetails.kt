/*
 * Holds a redeemable balance as two prices, cash and loyalty. Moshi reads it from JSON through its
 * generated adapter, and it is passed between Android components as a Parcelable. Both prices are
 * written to the parcel as cash then loyalty, and read back in that order.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemableBalanceDetails(
    @Json(name = "cash")
    val cash: Price,
    @Json(name = "loyalty")
    val loyalty: Price
) : Parcelable {

    /**
     * Both reads go through Price's parcelize creator, and the first value read becomes cash.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<Price>().createFromParcel(parcel),
        parcelableCreator<Price>().createFromParcel(parcel)
    )
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        cash.writeToParcel(dest, flags)
        loyalty.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<RedeemableBalanceDetails> {
        override fun createFromParcel(parcel: Parcel): RedeemableBalanceDetails {
            return RedeemableBalanceDetails(parcel)
        }

        override fun newArray(size: Int): Array<RedeemableBalanceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
