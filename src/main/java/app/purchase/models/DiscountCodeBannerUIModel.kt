/*
 * Holds the title and value of a discount code banner and a flag for loyalty discounts, and moves
 * them through a Parcel in the order title, value, flag.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable

@ConsistentCopyVisibility
data class DiscountCodeBannerUIModel internal constructor(
    val discountTitle: String,
    val discountValue: String,
    val isLoyaltyProgramDiscount: Boolean,
) : Parcelable {

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountCodeBannerUIModel> {
            override fun createFromParcel(source: Parcel): DiscountCodeBannerUIModel {
                val discountTitle = source.readString()!!
                val discountValue = source.readString()!!
                // The flag travels as an int: true writes 1 and false writes 0, and any nonzero
                // value reads back as true.
                val isLoyaltyProgramDiscount = source.readInt() != 0
                return DiscountCodeBannerUIModel(
                    discountTitle,
                    discountValue,
                    isLoyaltyProgramDiscount,
                )
            }

            override fun newArray(size: Int): Array<DiscountCodeBannerUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(discountTitle)
        dest.writeString(discountValue)
        dest.writeInt(if (isLoyaltyProgramDiscount) 1 else 0)
    }
}
