/*
 * Passes the payer's document between components as a Parcel: type is written before number and
 * read back in that order, and both strings may be null on either side.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

/** The payer's identity document: its type code and number. */
data class Document(
    val type: String? = null,
    val number: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(number)
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document = Document(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}
