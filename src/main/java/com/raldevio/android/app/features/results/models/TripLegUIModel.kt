/*
 * Serialises one trip leg into a Parcel and back. The header goes in as a self-describing
 * parcelable, and the segments as a count plus inline records produced by TripSegmentUIModel. The
 * itinerary is written inline by its own writeToParcel, and the seat flag comes last. CREATOR
 * reads the same sequence back.
 */
package com.raldevio.android.app.features.results.models

import androidx.annotation.Keep
import android.os.Parcel
import android.os.Parcelable
import app.model2.ItineraryUIModel
import app.model2.JourneyInfo

@Keep
data class TripLegUIModel(
    val departureHeader: JourneyInfo,
    val segments: List<TripSegmentUIModel>,
    val itinerary: ItineraryUIModel,
    val hasEnoughSeatsForAllPassengers: Boolean = true
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the class name with the object, so the reader must use
        // readParcelable with a class loader rather than calling a CREATOR directly.
        dest.writeParcelable(departureHeader, flags)
        dest.writeInt(segments.size)
        segments.forEach { it.writeToParcel(dest, flags) }
        itinerary.writeToParcel(dest, flags)
        // Parcel has no plain boolean slot here, so true is stored as 1 and false as 0; the reader
        // treats any non-zero value as true.
        dest.writeInt((if (hasEnoughSeatsForAllPassengers) 1 else 0))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripLegUIModel> {
            override fun createFromParcel(parcel: Parcel) = TripLegUIModel(
                departureHeader = parcel.readParcelable<JourneyInfo>(TripLegUIModel::class.java.classLoader)!!,
                segments = mutableListOf<TripSegmentUIModel>().apply {
                    repeat(parcel.readInt()) {
                        add(TripSegmentUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                itinerary = ItineraryUIModel.CREATOR.createFromParcel(parcel),
                hasEnoughSeatsForAllPassengers = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<TripLegUIModel>(size)
        }
    }
}
