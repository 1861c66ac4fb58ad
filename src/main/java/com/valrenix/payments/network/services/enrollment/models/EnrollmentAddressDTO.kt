/*
 * An enrollment billing address read from JSON and parcelled as seven strings, with the address
 * lines first and the zip code last. EnrollmentCustomerPayerDTO nests it by calling this
 * writeToParcel and CREATOR.createFromParcel directly, so the two orders below must stay equal.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * There are no defaults, so every field must be passed, even if only as null.
 */
data class EnrollmentAddressDTO(
    @SerializedName("address_line_1") val line1: String?,
    @SerializedName("address_line_2") val line2: String?,
    @SerializedName("address_line_3") val line3: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("zip_code") val zipCode: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(line1, line2, line3, city, state, country, zipCode).forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EnrollmentAddressDTO> {
        /**
         * Reads back by position, so the seventh string becomes zipCode.
         */
        override fun createFromParcel(parcel: Parcel) = EnrollmentAddressDTO(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(),
        )
        override fun newArray(size: Int): Array<EnrollmentAddressDTO?> = arrayOfNulls(size)
    }
}
