/*
 * A payer's identity document, parcelled as type then number; EnrollmentCustomerPayerDTO writes
 * and reads it inline inside its own parcel.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnrollmentDocumentDTO(
    @SerializedName("document_type") val type: String?,
    @SerializedName("document_number") val number: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(number)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EnrollmentDocumentDTO> {
        /**
         * Reads type first, matching writeToParcel; swapping either side would exchange the two
         * values without error.
         */
        override fun createFromParcel(parcel: Parcel) = EnrollmentDocumentDTO(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<EnrollmentDocumentDTO?> = arrayOfNulls(size)
    }
}
