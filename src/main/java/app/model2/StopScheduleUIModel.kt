/*
 * Pairs a stop's time text with its day difference from departure, parcelled as a string and then
 * an int.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class StopScheduleUIModel(
    val stopTime: String,
    val dayDifferenceFromDeparture: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopScheduleUIModel> {

            override fun createFromParcel(parcel: Parcel): StopScheduleUIModel {
                return StopScheduleUIModel(
                    stopTime = parcel.readString()!!,
                    dayDifferenceFromDeparture = parcel.readInt ()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<StopScheduleUIModel?>(size)
        }
    }

    /**
     * The write order, string before int, must match the reader above. The int is written as is,
     * so zero and negative values round-trip unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stopTime)
        dest.writeInt(dayDifferenceFromDeparture)
    }

    override fun describeContents() = 0
}
