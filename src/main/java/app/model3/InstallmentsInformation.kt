/*
 * Pairs an int value with a required string id and round-trips both through a Parcel, value first
 * and id second.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class InstallmentsInformation(
    val value: Int,
    val id: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "InstallmentsInformation(" +
                "value=$value," +
                " id=$id" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        // The id property is non-null, so this always writes a real string into the slot that
        // createFromParcel reads.
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<InstallmentsInformation> {
        override fun createFromParcel(source: Parcel): InstallmentsInformation =
            InstallmentsInformation(
                source.readInt(),
                source.readString()!!
            )

        override fun newArray(size: Int): Array<InstallmentsInformation?> = arrayOfNulls(size)
    }
}
