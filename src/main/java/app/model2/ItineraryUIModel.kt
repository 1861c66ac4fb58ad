/*
 * Packs an itinerary for Parcel transport. Segments go in as a count followed by each segment
 * written inline. The travelled flag goes in as an int, and the optional ancillary state goes
 * through writeParcelable, which also records its class name. The creator reads these back in the
 * same sequence.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class ItineraryUIModel(
    val timeToGoToStation: String,
    val segments: List<ItinerarySegmentUIModel>,
    val isLegTravelled: Boolean,
    val ancillaryUIModel: ResultsState?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeString(timeToGoToStation)
        // The count prefix tells the reader how many segments to rebuild. Three segments become
        // the int 3 followed by three inline records, and an empty list becomes a single 0.
        writeInt(segments.size)
        segments.forEach { segment ->
            segment.writeToParcel(this, flags)
        }
        writeInt(if (isLegTravelled) 1 else 0)
        // writeParcelable writes a null marker when ancillaryUIModel is null, and readParcelable
        // turns that marker back into null.
        writeParcelable(ancillaryUIModel, flags)
    }

    class ItineraryUIModelCreator : Parcelable.Creator<ItineraryUIModel> {
        override fun createFromParcel(parcel: Parcel)= parcel.run {
            ItineraryUIModel(
                timeToGoToStation = readString()!!,
                segments = mutableListOf<ItinerarySegmentUIModel>().apply {
                    repeat(readInt()) {
                        add(ItinerarySegmentUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                isLegTravelled = readInt() != 0,
                ancillaryUIModel = readParcelable(ItineraryUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ItineraryUIModel?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR = ItineraryUIModelCreator()
    }
}
