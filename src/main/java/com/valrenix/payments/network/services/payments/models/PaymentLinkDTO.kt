/*
 * Wraps an optional customer payer object taken from JSON and makes it Parcelable. The payload is
 * one int flag and, only when it is 1, the CustomerPayerDTO's own bytes, which are read back
 * through its CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentLinkDTO(
    @SerializedName("customer_payer") val customerPayer: CustomerPayerDTO?
) : Parcelable {
    // The value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerPayerDTO.CREATOR.createFromParcel(parcel)
    )

    /**
     * If these writes ever differ from the constructor, CustomerPayerDTO would read the flag int
     * as part of its own data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customerPayer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerPayer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentLinkDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentLinkDTO {
            return PaymentLinkDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaymentLinkDTO?> {
            return arrayOfNulls(size)
        }
    }
}
