/*
 * Parcelable pair of a required googleJwt string and an optional pdfUrl, written and read back in
 * that order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class TicketBundle(
        val googleJwt: String,
        val pdfUrl: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(googleJwt)
        dest.writeString(pdfUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketBundle> {
            // writeString accepts null, so a missing pdfUrl comes back as null, while googleJwt is
            // asserted non-null on read.
            override fun createFromParcel(parcel: Parcel) = TicketBundle(
                    parcel.readString()!!,
                    parcel.readString()
            )
            override fun newArray(size: Int): Array<TicketBundle?> = arrayOfNulls(size)
        }
    }
}
