/*
 * Wraps the selected outbound trip's price text as its only field, and parcels it as a single
 * string.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class SelectedOutboundTripUIModel(val price: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedOutboundTripUIModel> {
            override fun createFromParcel(parcel: Parcel): SelectedOutboundTripUIModel {
                // The price is non-null when written, so a null here means the parcel does not
                // match, and it throws at the !!.
                val price = parcel.readString()!!
                return SelectedOutboundTripUIModel(price)
            }

            override fun newArray(size: Int) = arrayOfNulls<SelectedOutboundTripUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(price)
    }

    override fun describeContents() = 0
}
