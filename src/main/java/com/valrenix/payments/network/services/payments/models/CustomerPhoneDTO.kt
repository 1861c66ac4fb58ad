/*
 * Gson maps the JSON key number onto phone; the number getter returns phone again under that name.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The payer's phone number and its country code; parcelled in constructor order. */
data class CustomerPhoneDTO(
    @SerializedName("number") val phone: String?,
    @SerializedName("country_code") val countryCode: String?,
) : Parcelable {

    /**
     * It has no backing field, so Gson ignores it and the parcel holds only phone and countryCode.
     */
    val number: String? get() = phone

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerPhoneDTO> {
        /**
         * Reads phone and then countryCode, the same order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel): CustomerPhoneDTO =
            CustomerPhoneDTO(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<CustomerPhoneDTO?> = arrayOfNulls(size)
    }
}
