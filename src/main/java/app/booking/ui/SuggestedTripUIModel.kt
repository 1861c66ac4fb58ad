/*
 * Pairs origin and destination locations with an image and a passenger list for a suggested trip,
 * and flattens it into a Parcel. The two locations are written inline through their own
 * writeToParcel rather than as nested parcelables, so reading must call the location CREATOR
 * directly, twice, before reading the image.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import app.image.Image
import com.raldevio.android.domain.models.Passenger as PassengerUIModel

data class SuggestedTripUIModel(
        val origin: SuggestedTripLocationUIModel,
        val destination: SuggestedTripLocationUIModel,
        val suggestedTripImage: Image,
        val passengers: List<PassengerUIModel> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        dest.writeParcelable(suggestedTripImage, flags)
        // The count prefix tells createFromParcel how many passenger entries follow; an empty list
        // writes 0 and no entries.
        dest.writeInt(passengers.size)
        passengers.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestedTripUIModel> {
            override fun createFromParcel(source: Parcel): SuggestedTripUIModel {
                val origin = SuggestedTripLocationUIModel.CREATOR.createFromParcel(source)
                val destination = SuggestedTripLocationUIModel.CREATOR.createFromParcel(source)
                // This class's class loader resolves the Image and passenger classes named in the
                // parcel, and a null entry makes the !! throw.
                val suggestedTripImage = source.readParcelable<Image>(SuggestedTripUIModel::class.java.classLoader)!!
                val passengerSize = source.readInt()
                val passengers = mutableListOf<PassengerUIModel>()
                (0 until passengerSize).forEach { _ ->
                    passengers.add(source.readParcelable<PassengerUIModel>(SuggestedTripUIModel::class.java.classLoader)!!)
                }
                return SuggestedTripUIModel(
                        origin,
                        destination,
                        suggestedTripImage,
                        passengers
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SuggestedTripUIModel>(size)
        }
    }
}
