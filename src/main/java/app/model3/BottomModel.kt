/*
 * Wraps one nullable text string so it can pass through a Parcel, written and read as that single
 * string.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class BottomModel(
    val text: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<BottomModel> {
        override fun createFromParcel(parcel: Parcel): BottomModel = with(parcel) {
            // Reads back the one string that writeToParcel wrote, null included.
            BottomModel(readString())
        }

        override fun newArray(size: Int): Array<BottomModel?> = arrayOfNulls(size)
    }

}
