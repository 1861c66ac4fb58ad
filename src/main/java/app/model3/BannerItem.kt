/*
 * A hand-parcelled pair of nullable strings. The companion is named CREATOR, which gives the class
 * the static field Android reads.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/** One line of a payment screen banner; parcelled as name, then message. */
data class BannerItem(
    val name: String?,
    val message: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<BannerItem> {
        /**
         * Must read in writeToParcel's order, name first and message second; either one may come
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): BannerItem = BannerItem(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<BannerItem?> = arrayOfNulls(size)
    }
}
