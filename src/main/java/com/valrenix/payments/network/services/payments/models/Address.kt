/*
 * The payer's address, parcelled as nine strings in constructor order, which puts country before
 * state and line3 after zipCode. createFromParcel relies on that order, so a new field must be
 * appended to the constructor and to both lists alike.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

/** The payer's address as the payment forms fill it in. */
data class Address(
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val line3: String? = null,
    val neighborhood: String? = null,
    val number: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All defaults are null, so a form that fills only some fields still parcels every slot,
        // nulls included.
        listOf(line1, line2, city, country, state, zipCode, line3, neighborhood, number).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        )
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
