/*
 * Holds three nullable strings (a reference, a title and a subtitle) and parcels them as plain
 * strings. writeToParcel and createFromParcel both use the order reference, title, subtitle, so
 * any new field must go at the same position in both.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class CopyCodeModel(
    val reference: String?,
    val title: String?,
    val subtitle: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CopyCodeModel> {
        override fun createFromParcel(parcel: Parcel): CopyCodeModel {
            return CopyCodeModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CopyCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
