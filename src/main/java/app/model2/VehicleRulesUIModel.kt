/*
 * Holds two seat rules for a vehicle as booleans, parcelled as two 0/1 ints. It writes by hand the
 * equals, hashCode and toString that a data class would generate.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class VehicleRulesUIModel(
    val isGenderedSeat: Boolean,
    val isSeatSelectionAdvised: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleRulesUIModel> {
            override fun createFromParcel(parcel: Parcel): VehicleRulesUIModel {
                // The arguments are positional, so the first int read becomes isGenderedSeat,
                // matching the write order below.
                return VehicleRulesUIModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VehicleRulesUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isGenderedSeat) 1 else 0)
        dest.writeInt(if (isSeatSelectionAdvised) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of any other runtime class, and null, are never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as VehicleRulesUIModel

        if (isGenderedSeat != other.isGenderedSeat) return false
        if (isSeatSelectionAdvised != other.isSeatSelectionAdvised) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two flags with the usual 31 multiplier, so swapping the two values gives a
        // different hash. This stays consistent with equals, which compares both fields.
        var result = isGenderedSeat.hashCode()
        result = 31 * result + isSeatSelectionAdvised.hashCode()
        return result
    }

    override fun toString(): String {
        return "VehicleRulesUIModel(isGenderedSeat=$isGenderedSeat, isSeatSelectionAdvised=$isSeatSelectionAdvised)"
    }
}
