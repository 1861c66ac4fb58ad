/*
 * Carries one star-rating row as a review count string and a percentage. It writes both to a
 * Parcel and reads them back in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class RatingsBreakdownDetailUIModel(
    val reviewsNumber: String,
    val percentage: Float
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reviewsNumber)
        // The percentage is stored as given; nothing here checks or limits its range.
        dest.writeFloat(percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RatingsBreakdownDetailUIModel> = object : Parcelable.Creator<RatingsBreakdownDetailUIModel> {
            override fun createFromParcel(parcel: Parcel): RatingsBreakdownDetailUIModel {
                return RatingsBreakdownDetailUIModel(parcel.readString()!!, parcel.readFloat())
            }

            override fun newArray(size: Int): Array<RatingsBreakdownDetailUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
