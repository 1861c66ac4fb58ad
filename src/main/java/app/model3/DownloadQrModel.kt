/*
 * Carries one optional title and round-trips it through a Parcel as a single string.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class DownloadQrModel(
    val title: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "DownloadQrModel(title=$title)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a null title is read back as null by readString in
        // createFromParcel.
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<DownloadQrModel> {
        override fun createFromParcel(source: Parcel): DownloadQrModel =
            DownloadQrModel(
                source.readString()
            )

        override fun newArray(size: Int): Array<DownloadQrModel?> = arrayOfNulls(size)
    }
}
