/*
 * Models one dated tab with a selection flag and parcels its weekday label, day number, zoned
 * date-time and flag in a fixed order that the parcel constructor mirrors.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class DateTabUIModel(
    val dayOfWeek: String,
    val dayOfMonth: Int,
    val zonedDateTime: ZonedDateTime,
    val isSelected: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as ZonedDateTime,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dayOfWeek)
        dest.writeInt(dayOfMonth)
        dest.writeSerializable(zonedDateTime)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as selected.
        dest.writeInt(if(isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateTabUIModel> {
            override fun createFromParcel(parcel: Parcel): DateTabUIModel {
                return DateTabUIModel(parcel)
            }

            override fun newArray(size: Int): Array<DateTabUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
