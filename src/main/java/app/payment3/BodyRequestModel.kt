/*
 * Carries two nullable strings, md and paReq, across Android parcels, written and read back in
 * that fixed order.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class BodyRequestModel(
    val md: String?,
    val paReq: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(md)
        out.writeString(paReq)
    }

    companion object CREATOR : Parcelable.Creator<BodyRequestModel> {
        override fun createFromParcel(parcel: Parcel): BodyRequestModel {
            // Reads must follow the write order, md then paReq, or the two values swap.
            return BodyRequestModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BodyRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
