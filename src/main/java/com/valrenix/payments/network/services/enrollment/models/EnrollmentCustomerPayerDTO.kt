/*
 * Parcels three strings, then document, phone and address. Each nested part is written inline by
 * its own writeToParcel and read by calling its CREATOR directly, so no class name is stored and
 * reading must follow exactly this order.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The payer stored with an enrolled payment method; each nested part is preceded by a presence flag. */
data class EnrollmentCustomerPayerDTO(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("document") val document: EnrollmentDocumentDTO?,
    @SerializedName("phone") val phone: EnrollmentPhoneDTO?,
    @SerializedName("billing_address") val address: EnrollmentAddressDTO?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        listOf(document, phone, address).forEach {
            // For example, with document null, phone set and address null, this writes 0, then 1
            // and the phone's fields, then 0.
            if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EnrollmentCustomerPayerDTO> {
        /**
         * Any flag other than 0 reads the nested part, consuming its fields before the next flag
         * is read.
         */
        override fun createFromParcel(parcel: Parcel) = EnrollmentCustomerPayerDTO(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else EnrollmentDocumentDTO.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else EnrollmentPhoneDTO.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else EnrollmentAddressDTO.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<EnrollmentCustomerPayerDTO?> = arrayOfNulls(size)
    }
}
