/*
 * Holds a city name, a location name and an optional date and formatted time for display, parceled
 * by hand with the date written as a Serializable and the formatted time as a nullable string.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class ScheduleInfo internal constructor(
    val cityName: String,
    val locationName: String,
    val date: ZonedDateTime?,
    val formattedTime: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ScheduleInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ScheduleInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<ScheduleInfo>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cityName)
            writeString(locationName)
            writeSerializable(date)
            writeString(formattedTime)
        }
    }
}
