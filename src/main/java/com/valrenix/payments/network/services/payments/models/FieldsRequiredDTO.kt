/*
 * Parcels the sixteen required-field flags that a payment method reports, so the form that
 * collects payer data can receive them through a Parcel. Writing and reading depend on one fixed
 * order of the flags, not on their names.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Which payer fields a payment method asks for; each flag is parcelled as a nullable value. */
data class FieldsRequiredDTO(
    @SerializedName("document_number") val documentNumberRequired: Boolean?,
    @SerializedName("document_type") val documentTypeRequired: Boolean?,
    @SerializedName("phone") val phoneRequired: Boolean?,
    @SerializedName("phone_area_code") val phoneAreaCodeRequired: Boolean?,
    @SerializedName("billing_address_line_1") val billingAddressLine1Required: Boolean?,
    @SerializedName("billing_address_line_2") val billingAddressLine2Required: Boolean?,
    @SerializedName("billing_address_district") val billingAddressDistrictRequired: Boolean?,
    @SerializedName("billing_address_city") val billingAddressCityRequired: Boolean?,
    @SerializedName("billing_address_state") val billingAddressStateRequired: Boolean?,
    @SerializedName("billing_address_country_code") val billingAddressCountryCodeRequired: Boolean?,
    @SerializedName("billing_address_zip_code") val billingAddressZipCodeRequired: Boolean?,
    @SerializedName("email") val emailRequired: Boolean?,
    @SerializedName("last_name") val lastNameRequired: Boolean?,
    @SerializedName("first_name") val firstNameRequired: Boolean?,
    @SerializedName("billing_address_number") val billingAddressNumberRequired: Boolean?,
    @SerializedName("document_number_type") val documentNumberTypeRequired: Boolean?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of this list is the parcel layout. writeValue stores each Boolean with a type
        // tag, so a null flag stays distinct from false after the round trip.
        listOf(documentNumberRequired, documentTypeRequired, phoneRequired, phoneAreaCodeRequired,
            billingAddressLine1Required, billingAddressLine2Required, billingAddressDistrictRequired,
            billingAddressCityRequired, billingAddressStateRequired, billingAddressCountryCodeRequired,
            billingAddressZipCodeRequired, emailRequired, lastNameRequired, firstNameRequired,
            billingAddressNumberRequired, documentNumberTypeRequired).forEach { parcel.writeValue(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldsRequiredDTO> {
        override fun createFromParcel(parcel: Parcel): FieldsRequiredDTO {
            // List builds its elements in index order, so v[0] is the first value written.
            // Example: phoneRequired is third in the write list and comes back as v[2], the third
            // constructor argument. Adding a flag means changing the write list, the count 16 and
            // this call together, or every later flag shifts.
            val v = List(16) { parcel.readValue(Boolean::class.java.classLoader) as Boolean? }
            return FieldsRequiredDTO(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11],
                v[12], v[13], v[14], v[15])
        }

        override fun newArray(size: Int): Array<FieldsRequiredDTO?> = arrayOfNulls(size)
    }
}
