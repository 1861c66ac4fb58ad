/*
 * A billing address from JSON, parcelled as seven strings; number and countryCode are read-only
 * aliases for houseNumberOrName and country.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcel layout: the seven strings in constructor order.
 */
data class BillingAddressDTO(
    @SerializedName("address_line_1") val addressLine1: String?,
    @SerializedName("address_line_2") val addressLine2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("zip_code") val zipCode: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("house_number_or_name") val houseNumberOrName: String?,
) : Parcelable {

    /**
     * Getter-only properties have no backing field, so Gson neither reads nor writes them and they
     * are not parcelled; they always return the aliased field.
     */
    val number: String? get() = houseNumberOrName
    val countryCode: String? get() = country

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(city)
        parcel.writeString(zipCode)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(houseNumberOrName)
    }

    override fun describeContents(): Int = 0

    /**
     * Kotlin publishes a companion named CREATOR as a static CREATOR field, which is where Android
     * looks to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<BillingAddressDTO> {
        /**
         * Reads by position in write order, so the fourth string is zipCode and the seventh is
         * houseNumberOrName.
         */
        override fun createFromParcel(parcel: Parcel): BillingAddressDTO = BillingAddressDTO(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<BillingAddressDTO?> = arrayOfNulls(size)
    }
}
