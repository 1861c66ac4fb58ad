/*
 * Holds a book-again trip ready for display: origin and destination labels, an optional
 * destination image, a passengers icon and text, and the BookAgainTripData behind it. Parceling is
 * hand-written. The nullable image is preceded by a 0/1 flag, and the creator must read the fields
 * in the order they are written.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import app.image.Image.ResourceImage
import app.image.Image.UrlImage

data class BookAgainTripUIModel(
    val origin: String,
    val destination: String,
    val destinationImage: UrlImage?,
    val passengersIcon: ResourceImage,
    val passengersText: String,
    val tripData: BookAgainTripData
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(origin)
        dest.writeString(destination)

        // A flag of 0 means no image follows. A flag of 1 means the UrlImage's fields follow,
        // which tells the reader whether to call its creator.
        when (destinationImage) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                destinationImage.writeToParcel(dest, flags)
            }
        }

        passengersIcon.writeToParcel(dest, flags)
        dest.writeString(passengersText)
        tripData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = BookAgainTripUiModelCreator()
    }

    class BookAgainTripUiModelCreator : Parcelable.Creator<BookAgainTripUIModel> {
        /**
         * Only destinationImage is passed by name, so the positional arguments around it must stay
         * in constructor order.
         */
        override fun createFromParcel(parcel: Parcel): BookAgainTripUIModel =
            BookAgainTripUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                destinationImage = when (parcel.readInt()) {
                    // The reader treats any nonzero flag as present, not only 1.
                    0 -> null
                    else -> UrlImage.CREATOR.createFromParcel(parcel)
                },
                ResourceImage.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                BookAgainTripData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<BookAgainTripUIModel?> = arrayOfNulls(size)
    }
}
