/*
 * Carries one review's text, rating, date and reviewer name for display, with hand-written
 * Parcelable support so it can be placed in a Parcel and read back.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class ReviewUiModel internal constructor(
    val reviewContent: String,
    val rating: Float,
    val reviewDate: String,
    val reviewerName: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReviewUiModel> {
        /**
         * Fields are read in exactly the order writeToParcel writes them (string, float, string,
         * string); changing either side alone shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel) =
            ReviewUiModel(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<ReviewUiModel>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = dest.run {
        writeString(reviewContent)
        writeFloat(rating)
        writeString(reviewDate)
        writeString(reviewerName)
    }
}
