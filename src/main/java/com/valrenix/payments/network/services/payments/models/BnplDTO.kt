/*
 * Gson reads the optional payer from customer_payer; the parcel writes it inline with its own
 * writeToParcel and reads it with CustomerPayerDTO.createFromParcel, storing no class name.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Wraps an optional payer; a 0/1 presence flag precedes the payer's fields in the parcel. */
data class BnplDTO(
    @SerializedName("customer_payer") val customerPayer: CustomerPayerDTO?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customerPayer == null) parcel.writeInt(0) else { parcel.writeInt(1); customerPayer.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BnplDTO> {
        /**
         * A null payer is parcelled as one int 0; any other flag value makes the payer's fields be
         * read next.
         */
        override fun createFromParcel(parcel: Parcel) =
            BnplDTO(if (parcel.readInt() == 0) null else CustomerPayerDTO.createFromParcel(parcel))

        override fun newArray(size: Int): Array<BnplDTO?> = arrayOfNulls(size)
    }
}
