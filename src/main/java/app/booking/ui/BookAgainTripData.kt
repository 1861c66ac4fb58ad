/*
 * Holds a trip's origin, destination and passengers, and parcels them by hand. The two locations
 * are written first, then a passenger count, then each passenger as a Parcelable. createFromParcel
 * reads back in exactly that order.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.Passenger

data class BookAgainTripData(
    val origin: SuggestedTripLocationUIModel,
    val destination: SuggestedTripLocationUIModel,
    val passengers: List<Passenger>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            origin.writeToParcel(this, flags)
            destination.writeToParcel(this, flags)
            writeInt(passengers.size)
            passengers.forEach {
                // writeParcelable also records the class name, so reading needs a class loader
                // that can resolve Passenger.
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = BookAgainTripDataCreator()
    }

    class BookAgainTripDataCreator : Parcelable.Creator<BookAgainTripData> {
        override fun createFromParcel(parcel: Parcel): BookAgainTripData =
            BookAgainTripData(
                SuggestedTripLocationUIModel.CREATOR.createFromParcel(parcel),
                SuggestedTripLocationUIModel.CREATOR.createFromParcel(parcel),
                mutableListOf<Passenger>().apply {
                    // The count written first sets how many entries to read: for 2 passengers the
                    // parcel holds 2 followed by two entries, and repeat runs twice.
                    repeat(times = parcel.readInt()) {
                        // `!!` throws if an entry reads back as null.
                        add(
                            parcel.readParcelable(
                                BookAgainTripData::class.java.classLoader
                            )!!
                        )
                    }
                },
            )

        override fun newArray(size: Int): Array<BookAgainTripData?> =
            arrayOfNulls(size = size)
    }
}
