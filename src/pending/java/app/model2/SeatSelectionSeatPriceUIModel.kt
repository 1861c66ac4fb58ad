/*
 * Pairs a seat category with its base price and parcels it by hand as the enum constant's name
 * followed by the amount.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.seatselection.SeatSelection

internal data class SeatSelectionSeatPriceUIModel(
    val category: SeatSelection.SeatCategory,
    val base: Long,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SeatSelectionSeatPriceUIModel> {
        override fun createFromParcel(parcel: Parcel) =
            SeatSelectionSeatPriceUIModel(enumValueOf(parcel.readString()!!), parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<SeatSelectionSeatPriceUIModel>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeString(category.name)
            writeLong(base)
        }
}
