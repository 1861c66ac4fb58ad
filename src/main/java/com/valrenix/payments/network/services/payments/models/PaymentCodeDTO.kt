/*
 * Carries a code, a reference and an optional expiration time taken from JSON, and makes them
 * Parcelable. They are written in the fixed order code, reference, then flag plus expiration. The
 * Parcel constructor reads them back in exactly that order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentCodeDTO(
    @SerializedName("code") val code: String?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("expiration_time") val expirationTime: Int?,

    ) : Parcelable {
    /**
     * The strings need no flag because writeString and readString carry null themselves. A bare
     * int has no null form, so the flag is read first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Writing must mirror the constructor's reads; an extra or missing int would shift the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(reference)
        // Presence flag (0 = null, 1 = present) before the value.
        if (expirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentCodeDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentCodeDTO {
            return PaymentCodeDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaymentCodeDTO?> {
            return arrayOfNulls(size)
        }
    }
}
