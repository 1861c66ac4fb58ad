/*
 * Holds a customer's document number and type, mapped by Gson and carried as a Parcelable.
 * CustomerPayerDTO writes it inline into its own parcel and reads it back through CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomerDocumentDTO(
    @SerializedName("document_number") val documentNumber: String? = null,
    @SerializedName("document_type") val documentType: String? = null
) : Parcelable {

    /**
     * The number is written before the type, and createFromParcel reads them in that same order.
     * Changing the order on only one side would swap the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentNumber)
        parcel.writeString(documentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerDocumentDTO> {
        override fun createFromParcel(parcel: Parcel): CustomerDocumentDTO {
            return CustomerDocumentDTO(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerDocumentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
