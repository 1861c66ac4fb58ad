/*
 * Packs one segment's seat selection into a Parcel and rebuilds it: the chosen seat labels, the
 * vehicle layout model, then the origin and destination strings. writeToParcel and
 * createFromParcel must keep the same field order, because Parcel reads are positional.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel

public data class SeatSelectionSegmentInfoUIModel(
    val selectedSeats: List<String>,
    val seatSelectionVehicleUIModel: SeatSelectionVehicleUIModel,
    val origin: String,
    val destination: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(selectedSeats)
        // The vehicle model writes itself inline with no length or null marker, so the reader must
        // call its CREATOR at exactly this point.
        seatSelectionVehicleUIModel.writeToParcel(dest, flags)
        dest.writeString(origin)
        dest.writeString(destination)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSelectionSegmentInfoUIModel> {
            // If createStringArrayList returns null, the non-null cast throws rather than yielding
            // an empty list.
            override fun createFromParcel(p: Parcel): SeatSelectionSegmentInfoUIModel =
                SeatSelectionSegmentInfoUIModel(
                    p.createStringArrayList() as List<String>,
                    SeatSelectionVehicleUIModel.CREATOR.createFromParcel(p),
                    p.readString()!!,
                    p.readString()!!
                )
            override fun newArray(size: Int): Array<SeatSelectionSegmentInfoUIModel?> = arrayOfNulls(size)
        }
    }
}
