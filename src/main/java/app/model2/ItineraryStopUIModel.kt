/*
 * Carries the display data for one itinerary stop across a Parcel. The fields go in a fixed order:
 * name, the nested schedule written inline, city, duration, and then the optional duration
 * category behind an int flag. createFromParcel has to read them in exactly that order, or every
 * later field is misread.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class ItineraryStopUIModel(
    val name: String,
    val schedule: StopScheduleUIModel,
    val city: String?,
    val duration: String?,
    val durationLength: TripDurationCategory?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ): Unit = dest.run {
        writeString(name)
        // The schedule is written inline with no class name, so the creator reads it back through
        // StopScheduleUIModel.CREATOR directly instead of readParcelable.
        schedule.writeToParcel(this, flags)
        // writeString accepts null, and readString later returns null for it, so city and duration
        // need no flag.
        writeString(city)
        writeString(duration)
        // A leading flag tells the reader whether the enum name follows
        durationLength?.let {
            writeInt(1)
            // The enum travels as its constant name, and valueOf on the reading side throws
            // IllegalArgumentException if no constant has that name.
            writeString(it.name)
        } ?: writeInt(0)
    }

    class ItineraryStopCreator : Parcelable.Creator<ItineraryStopUIModel> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ItineraryStopUIModel(
                name = readString()!!,
                schedule = StopScheduleUIModel.CREATOR.createFromParcel(parcel),
                city = readString(),
                duration = readString(),
                durationLength = readInt().let {
                    // For example, flag 1 followed by a constant's name gives that constant. Flag
                    // 0 gives null and reads no string.
                    if (it == 0) null else TripDurationCategory.valueOf(readString()!!)
                },
            )
        }

        override fun newArray(size: Int): Array<ItineraryStopUIModel?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR = ItineraryStopCreator()
    }
}
