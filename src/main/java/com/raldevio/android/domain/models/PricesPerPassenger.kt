/*
 * Holds one passenger category's total price and optional breakdown, parcelled by hand. The parcel
 * layout is the category enum name, then the total Price, then a 0/1 presence flag, then the
 * breakdown only when the flag is 1. CREATOR reads the fields back in exactly that order.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory

data class PricesPerPassenger(
    val category: PassengerCategory,
    val total: Price,
    val breakdown: TripPricesBreakdown? = null
) : Parcelable {
    /**
     * When breakdown is null, null is passed to Price's minus operator.
     */
    private fun totalExcludingTaxes() = total - breakdown?.taxes

    /**
     * When true, shows the breakdown's base and falls back to total if the breakdown (or its base)
     * is null. When false, shows the total minus taxes.
     */
    fun totalForDisplay(showTicketPriceWithoutFees: Boolean) = if (showTicketPriceWithoutFees) {
        breakdown?.base ?: total
    } else {
        totalExcludingTaxes()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(category.name)
            total.writeToParcel(this, flags)

            breakdown.let {
                // The flag comes before the optional value so the reader knows whether a breakdown
                // follows. Its absence is written as 0.
                writeInt(if (it == null) 0 else 1)

                it?.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricesPerPassenger> {
            override fun createFromParcel(parcel: Parcel): PricesPerPassenger {
                return PricesPerPassenger(
                    PassengerCategory.valueOf(parcel.readString()!!),
                    parcelableCreator<Price>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<TripPricesBreakdown>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PricesPerPassenger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
