/*
 * Wraps one optional customer payer for Gson and Parcel transport. It writes a presence flag and
 * then hands the payer's own fields to CustomerPayerDTO.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TicketDTO(
    @SerializedName("customer_payer")
    val customerPayer: CustomerPayerDTO?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 marks a null payer with nothing after it. Flag 1 is followed by whatever
        // CustomerPayerDTO.writeToParcel emits, and createFromParcel reads that back through
        // CustomerPayerDTO.createFromParcel.
        if (customerPayer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerPayer.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TicketDTO> {

        override fun createFromParcel(parcel: Parcel): TicketDTO {
            return TicketDTO(
                if (parcel.readInt() == 0) null else CustomerPayerDTO.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TicketDTO?> {
            return arrayOfNulls(size)
        }

    }

}
