/*
 * Parcelable enum of wallet options, written to a Parcel by constant name and restored with
 * valueOf.
 */
package com.raldevio.android.app.features.trips

import android.os.Parcel
import android.os.Parcelable

enum class WalletOption : Parcelable {
    NONE, TICKET, GOOGLE_WALLET;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<WalletOption> {
        override fun createFromParcel(parcel: Parcel): WalletOption {
            // A null string throws on the !!, and a name that matches no constant makes valueOf
            // throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WalletOption?> {
            return arrayOfNulls(size)
        }
    }
}
