/*
 * Holds an amenity's name and optional icon resource id, and writes them to a Parcel in the same
 * field order that the CREATOR reads them.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class AmenityUIModel(
    val name: String,
    val iconResId: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmenityUIModel> {
            override fun createFromParcel(parcel: Parcel): AmenityUIModel {
                val name = parcel.readString()!!
                val iconResId = if (parcel.readInt() != 0) parcel.readInt() else null
                return AmenityUIModel(name, iconResId)
            }

            override fun newArray(size: Int) = arrayOfNulls<AmenityUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A null icon is written as a lone 0. Otherwise a flag of 1 comes before the id, and the
        // reader takes that second int only after it sees a nonzero flag.
        iconResId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0
}
