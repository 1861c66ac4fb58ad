/*
 * Models ancillaries bought with a booking as a sealed hierarchy. Each subtype writes and reads
 * its own Parcel fields. CFAR writes title, cut-off hours and terms URL in that order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

sealed class PurchasedAncillary : Parcelable {
    data class CFAR(
        val title: String,
        val cutOffToDepartureDateInHours: Double,
        val termsUrl: String
    ) : PurchasedAncillary() {

        /**
         * The reads must follow the order used in writeToParcel. The !! makes the read throw if a
         * null string is found where title or termsUrl belongs.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeDouble(cutOffToDepartureDateInHours)
            parcel.writeString(termsUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the subtype the creator that Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<CFAR> {
            override fun createFromParcel(parcel: Parcel): CFAR {
                return CFAR(parcel)
            }

            override fun newArray(size: Int): Array<CFAR?> {
                return arrayOfNulls(size)
            }
        }
    }
}
