/*
 * Carries a single content-type string across Android parcels, written in writeToParcel and read
 * back by the CREATOR companion.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class HeadersRequestModel(
    val contentType: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentType)
    }

    companion object CREATOR : Parcelable.Creator<HeadersRequestModel> {
        override fun createFromParcel(parcel: Parcel): HeadersRequestModel {
            // The non-null assertion throws if the parcel yields null here.
            return HeadersRequestModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HeadersRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
