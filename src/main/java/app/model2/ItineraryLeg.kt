/*
 * Three kinds of itinerary leg live under one sealed interface, and each is a Parcelable data
 * class holding a single string. That string is the only thing its writeToParcel writes and the
 * only thing its creator reads back. No subtype writes a type tag of its own. When a leg is
 * written with Parcel.writeParcelable, the framework records the class name, and that name selects
 * the matching CREATOR. Each CREATOR sits in a companion object as a @JvmField.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

sealed interface ItineraryLeg: Parcelable {
    data class ChangeStation(val duration: String) : ItineraryLeg {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only this one string goes into the parcel, so the creator must read exactly one
            // string and nothing more.
            dest.writeString(duration)
        }

        companion object {
            class ChangeStationCreator : Parcelable.Creator<ChangeStation> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    // The !! throws NullPointerException if this parcel slot holds null.
                    // writeToParcel never writes null here because duration is non-null.
                    ChangeStation(duration = readString()!!)
                }

                /**
                 * Returns an array whose slots all start as null, ready for the caller to fill.
                 */
                override fun newArray(size: Int): Array<ChangeStation?> = Array(size) { null }
            }

            @JvmField
            val CREATOR = ChangeStationCreator()
        }
    }

    data class Transfer(val duration: String) : ItineraryLeg {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(duration)
        }

        companion object {
            class TransferCreator : Parcelable.Creator<Transfer> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Transfer(duration = readString()!!)
                }

                override fun newArray(size: Int): Array<Transfer?> = Array(size) { null }
            }

            @JvmField
            val CREATOR = TransferCreator()
        }
    }

    data class DayAfterArrival(
        val displayableText: String
    ) : ItineraryLeg {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(displayableText)
        }

        companion object {
            class DayAfterArrivalCreator : Parcelable.Creator<DayAfterArrival> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    // Like the other two subtypes, this reads one string back; a null in that slot
                    // fails at the !!.
                    DayAfterArrival(displayableText = readString()!!)
                }

                override fun newArray(size: Int): Array<DayAfterArrival?> = Array(size) { null }
            }

            @JvmField
            val CREATOR = DayAfterArrivalCreator()
        }
    }
}
