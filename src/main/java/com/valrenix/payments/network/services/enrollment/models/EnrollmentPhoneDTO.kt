/*
 * Carries a phone number and its country code from JSON through Gson and between Android
 * components as a Parcelable, writing and reading both nullable strings in the same order.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnrollmentPhoneDTO(
    @SerializedName("number")
    val number: String?,
    @SerializedName("country_code")
    val countryCode: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnrollmentPhoneDTO> {
        /**
         * Both strings may be null, so neither read is forced non-null, and their order must match
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): EnrollmentPhoneDTO {
            return EnrollmentPhoneDTO(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EnrollmentPhoneDTO?> {
            return arrayOfNulls(size)
        }
    }
}
