/*
 * Holds the display data for one purchase in a list and flattens it into a Parcel by hand, with
 * the nested PurchaseListItemCreator rebuilding it. writeToParcel and createFromParcel must list
 * the twelve fields in the same order, because the parcel carries no field names.
 */
package com.raldevio.android.app.features.trips.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PurchaseListItemUIModel(
    val purchaseId: String,
    val origin: String,
    val destination: String,
    val formattedDate: String,
    val year: Short,
    val passengerCount: Short,
    val imageUrl: String? = null,
    val dateCountdown: String? = null,
    val isRoundtrip: Boolean,
    val isCancelled: Boolean,
    val isUpcoming: Boolean,
    val isDelayed: Boolean
) : Parcelable {

    companion object {
        /**
         * Exposed as a static CREATOR field so the Android parcel framework can find it by
         * reflection.
         */
        @Suppress("ViolatedConstraint", "unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseListItemUIModel> =
            PurchaseListItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(purchaseId)
        dest.writeString(origin)
        dest.writeString(destination)
        dest.writeString(formattedDate)
        // Short values are widened to Int for writing; the creator narrows them back with toShort,
        // which loses nothing because they started as Short.
        dest.writeInt(year.toInt())
        dest.writeInt(passengerCount.toInt())
        // Nullable strings go through writeString directly with no presence flag, since Parcel
        // records a null string itself and readString returns it as null.
        dest.writeString(imageUrl)
        dest.writeString(dateCountdown)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isRoundtrip) 1 else 0)
        dest.writeInt(if (isCancelled) 1 else 0)
        dest.writeInt(if (isUpcoming) 1 else 0)
        dest.writeInt(if (isDelayed) 1 else 0)
    }

    class PurchaseListItemCreator : Parcelable.Creator<PurchaseListItemUIModel> {
        /**
         * The first four strings are read with !!, so a parcel holding null in any of those slots
         * throws instead of producing an item.
         */
        override fun createFromParcel(parcel: Parcel) =
            with(parcel) {
                PurchaseListItemUIModel(
                    purchaseId = readString()!!,
                    origin = readString()!!,
                    destination = readString()!!,
                    formattedDate = readString()!!,
                    year = readInt().toShort(),
                    passengerCount = readInt().toShort(),
                    imageUrl = readString(),
                    dateCountdown = readString(),
                    isRoundtrip = readInt() != 0,
                    isCancelled = readInt() != 0,
                    isUpcoming = readInt() != 0,
                    isDelayed = readInt() != 0
                )
            }

        override fun newArray(size: Int): Array<PurchaseListItemUIModel?> = arrayOfNulls(size)
    }
}
