/*
 * Gson fills both fields from JSON; the parcel must be read in write order, double first.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** An amount and its currency code; parcelled as the double, then the string. */
data class AmountDTO(
    @SerializedName("value") val value: Double,
    @SerializedName("currency") val currency: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AmountDTO> {
        /**
         * currency is non-null, so !! turns a null read into a NullPointerException instead of an
         * invalid AmountDTO.
         */
        override fun createFromParcel(parcel: Parcel): AmountDTO = AmountDTO(parcel.readDouble(), parcel.readString()!!)

        override fun newArray(size: Int): Array<AmountDTO?> = arrayOfNulls(size)
    }
}
