/*
 * Wraps the list of ancillary items shown in checkout and parcels it as a count followed by each
 * item in order. The creator rebuilds the list by reading that many AncillaryItem records.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class CheckoutTravelAddonsUIModel(
    val ancillaries: List<AncillaryItem>
) : Parcelable {
    class TravelAddonsCreator : Parcelable.Creator<CheckoutTravelAddonsUIModel> {
        override fun createFromParcel(parcel: Parcel): CheckoutTravelAddonsUIModel {
            return CheckoutTravelAddonsUIModel(
                MutableList(parcel.readInt()) {
                    AncillaryItem.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CheckoutTravelAddonsUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckoutTravelAddonsUIModel> = TravelAddonsCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ancillaries.count())
        ancillaries.forEach { it.writeToParcel(dest, flags) }
    }
}
