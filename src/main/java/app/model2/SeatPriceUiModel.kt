/*
 * Parcelled by hand: the category goes in as its enum name, then the price as a long, and CREATOR
 * reads them back in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import unnamed.UiPassengerCategory

/** The extra price of one seat for one passenger category, in minor units. */
data class SeatPriceUiModel(
    val category: UiPassengerCategory,
    val price: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeLong(price)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatPriceUiModel> {
            // A category name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) =
                SeatPriceUiModel(UiPassengerCategory.valueOf(parcel.readString()!!), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<SeatPriceUiModel>(size)
        }
    }
}
