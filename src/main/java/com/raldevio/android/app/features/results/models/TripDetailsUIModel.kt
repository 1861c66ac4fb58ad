/*
 * Flattens a trip into a Parcel and rebuilds it from one: the id, then a leg count followed by
 * each leg written by TripLegUIModel itself, then the two nullable strings. CREATOR must read
 * these fields in exactly the order writeToParcel writes them.
 */
package com.raldevio.android.app.features.results.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TripDetailsUIModel(
    val id: String,
    val legs: List<TripLegUIModel>,
    val bookOnExternalLink: String?,
    val routeNameForTracking: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(legs.size)
        legs.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(bookOnExternalLink)
        dest.writeString(routeNameForTracking)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripDetailsUIModel> {
            override fun createFromParcel(parcel: Parcel) = TripDetailsUIModel(
                parcel.readString()!!,
                mutableListOf<TripLegUIModel>().apply {
                    // The count written before the legs decides how many leg records are read; a
                    // count of 0 yields an empty list and moves straight on to the link.
                    repeat(parcel.readInt()) {
                        add(TripLegUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TripDetailsUIModel>(size)
        }
    }
}
