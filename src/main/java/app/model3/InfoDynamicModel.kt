/*
 * Wraps one optional icon string and parcels it as a single string.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class InfoDynamicModel(
    val icon: String?
) :Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "InfoDynamicModel(icon=$icon)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<InfoDynamicModel> {
        /**
         * Reads back the one string written by writeToParcel, so a null icon is restored as null.
         */
        override fun createFromParcel(source: Parcel): InfoDynamicModel =
            InfoDynamicModel(
                source.readString()
            )

        override fun newArray(size: Int): Array<InfoDynamicModel?> = arrayOfNulls(size)
    }
}
