/*
 * Pairs an optional icon string with an optional name and round-trips both through a Parcel.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class HeaderModel(
    val icon: String?,
    val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "HeaderModel(" +
                "icon=$icon," +
                " name=$name" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Icon goes first and name second, and the CREATOR's positional constructor call reads
        // them back in the same order, so a null in either slot stays in that slot.
        dest.writeString(icon)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<HeaderModel> {
        override fun createFromParcel(source: Parcel): HeaderModel =
            HeaderModel(
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<HeaderModel?> = arrayOfNulls(size)
    }
}
