/*
 * Bundles a fare's three luggage parts and parcels them by hand. writeToParcel writes carry-on,
 * checked and extra luggage in that order, and CREATOR reads them back in the same order through
 * each part's own CREATOR.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

/** A fare's luggage allowance: carry-on, checked bags and what extra luggage costs. */
data class LuggagePolicy(
    val carryOn: CarryOnLuggage = CarryOnLuggage(),
    val checkedLuggage: CheckedLuggage = CheckedLuggage(),
    val extraLuggage: ExtraLuggage = ExtraLuggage(0),
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Reading depends on this exact order. A new field must be written and read at the same
     * position on both sides, or every later part is read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        carryOn.writeToParcel(dest, flags)
        checkedLuggage.writeToParcel(dest, flags)
        extraLuggage.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuggagePolicy> {
            override fun createFromParcel(parcel: Parcel) = LuggagePolicy(
                CarryOnLuggage.CREATOR.createFromParcel(parcel),
                CheckedLuggage.CREATOR.createFromParcel(parcel),
                ExtraLuggage.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<LuggagePolicy>(size)
        }
    }
}
