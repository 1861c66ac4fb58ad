/*
 * Names the date a cutoff counts from, with hyphenated string values, and implements Parcelable by
 * hand: writeToParcel stores the constant name and the Creator reads it back.
 */
package com.raldevio.android.api.network.models.enums

import android.os.Parcel
import android.os.Parcelable

enum class CutoffReference(val value: String) : Parcelable {

    DEPARTURE_DATE("departure-date"),
    PURCHASE_DATE("purchase-date");

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    class Creator : Parcelable.Creator<CutoffReference> {
        override fun createFromParcel(parcel: Parcel): CutoffReference {
            // valueOf throws on an unrecognised name and !! throws on null, so renaming a constant
            // breaks reading parcels written with the old name.
            return CutoffReference.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<CutoffReference?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CutoffReference> = Creator()
    }
}
