/*
 * Holds a wheelchair option's label and whether a wheelchair is needed, and writes both to a
 * Parcel in that order.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable

data class WheelChairStateUIModel(val label: String, val needsWheelChair: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The flag is stored as an int, 1 or 0, and reading treats any non-zero value as true.
        dest.writeInt(if (needsWheelChair) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WheelChairStateUIModel> {
            override fun createFromParcel(source: Parcel): WheelChairStateUIModel {
                val label = source.readString()!!
                val needsWheelChair = source.readInt() != 0
                return WheelChairStateUIModel(label, needsWheelChair)
            }

            override fun newArray(size: Int) = arrayOfNulls<WheelChairStateUIModel>(size)
        }
    }
}
