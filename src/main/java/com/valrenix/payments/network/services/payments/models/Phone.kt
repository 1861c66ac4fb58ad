/*
 * Holds a phone number and its country code as strings, mapped from JSON by Gson and copied
 * through Parcel in number-then-country-code order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Phone(
    @SerializedName(value = "number") val number: String,
    @SerializedName(value = "country_code") val countryCode: String
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(countryCode)
    }

    companion object CREATOR: Parcelable.Creator<Phone> {
        /**
         * The read order matches writeToParcel; !! throws if either string was null in the parcel.
         */
        override fun createFromParcel(parcel: Parcel): Phone = Phone(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
    }

}
