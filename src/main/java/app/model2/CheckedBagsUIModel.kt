/*
 * Describes a checked-bag allowance and round-trips it through a Parcel as four strings followed
 * by the icon resource id. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.ui.components.ColorIds

data class CheckedBagsUIModel(
    val label: String,
    val itemWeightDescription: String?,
    val totalWeightDescription: String?,
    val dimensionsDescription: String?,
    val iconResId: Int = ColorIds.checkedBagIcon
) : Parcelable {

    /**
     * Only the label is forced non-null; the three descriptions may come back null because
     * writeString accepts null, and the icon id read here replaces the default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(itemWeightDescription)
        dest.writeString(totalWeightDescription)
        dest.writeString(dimensionsDescription)
        dest.writeInt(iconResId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckedBagsUIModel> {
            override fun createFromParcel(parcel: Parcel): CheckedBagsUIModel {
                return CheckedBagsUIModel(parcel)
            }

            override fun newArray(size: Int): Array<CheckedBagsUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
