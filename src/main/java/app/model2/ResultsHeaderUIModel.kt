/*
 * Carries the text shown in a results header (origin, destination, date and a passengers label)
 * together with a numeric passenger count. All five fields are written to a Parcel and read back
 * in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class ResultsHeaderUIModel(
    val origin: String,
    val destination: String,
    val date: String,
    val passengers: String,
    val passengerCount: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(origin)
        dest.writeString(destination)
        dest.writeString(date)
        dest.writeString(passengers)
        // The count is sent as its own int, alongside the passengers text.
        dest.writeInt(passengerCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResultsHeaderUIModel> = object : Parcelable.Creator<ResultsHeaderUIModel> {
            override fun createFromParcel(parcel: Parcel): ResultsHeaderUIModel {
                // The four string reads must stay in the same order as the writes. Because all
                // four have the same type, a swap would not fail but would quietly put the wrong
                // text in each field.
                return ResultsHeaderUIModel(
                    origin = parcel.readString()!!,
                    destination = parcel.readString()!!,
                    date = parcel.readString()!!,
                    passengers = parcel.readString()!!,
                    passengerCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ResultsHeaderUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
