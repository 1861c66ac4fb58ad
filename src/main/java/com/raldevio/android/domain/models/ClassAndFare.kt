/*
 * Holds a chosen fare with its per-segment class selections, terms and amenities, and copies it
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order. Each list is written as a count followed by its items.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.VehicleAmenity

data class ClassAndFare(
    val classSelections: List<ClassSelection>,
    val fareId: String,
    val fareName: String,
    val terms: Terms,
    val amenities: List<VehicleAmenity>,
    val isDisplayable: Boolean = false
) : Parcelable {

    /**
     * Uses only the first selection's class name, so an empty list gives an empty string.
     */
    val displayableClassName: String
        get() = classSelections.firstOrNull()?.className ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(classSelections.size)
        classSelections.forEach { classSelection -> classSelection.writeToParcel(dest, flags) }
        dest.writeString(fareId)
        dest.writeString(fareName)
        terms.writeToParcel(dest, flags)
        dest.writeInt(amenities.size)
        // Amenities are written by enum constant name and read back with valueOf, which throws on
        // a name that matches no constant.
        amenities.forEach { vehicleAmenity -> dest.writeString(vehicleAmenity.name) }
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isDisplayable) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassAndFare> = object : Parcelable.Creator<ClassAndFare> {

            override fun createFromParcel(parcel: Parcel): ClassAndFare {
                return ClassAndFare(
                    ArrayList<ClassSelection>().apply {
                        // Reads the count first and then exactly that many selections, so any
                        // mismatch with writeToParcel shifts every later field.
                        repeat(parcel.readInt()) { add(ClassSelection.CREATOR.createFromParcel(parcel)) }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Terms.CREATOR.createFromParcel(parcel),
                    ArrayList<VehicleAmenity>().apply {
                        repeat(parcel.readInt()) { add(VehicleAmenity.valueOf(parcel.readString()!!)) }
                    },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ClassAndFare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
