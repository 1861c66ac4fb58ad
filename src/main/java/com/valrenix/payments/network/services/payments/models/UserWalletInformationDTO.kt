/*
 * Wraps an optional customer payer, read by Gson from the key customer_payer, and makes it
 * Parcelable. writeToParcel and the Parcel constructor share one layout: a flag, then the payer's
 * own encoding.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This property has no default value, so callers must pass customerPayer explicitly, even when it
 * is null.
 */
data class UserWalletInformationDTO(
    @SerializedName("customer_payer") val customerPayer: CustomerPayerDTO?
): Parcelable {
    // The value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerPayerDTO.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customerPayer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The payer's fields follow the flag directly and are read back by
            // CustomerPayerDTO.CREATOR.
            customerPayer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserWalletInformationDTO> {
        override fun createFromParcel(parcel: Parcel): UserWalletInformationDTO {
            return UserWalletInformationDTO(parcel)
        }

        override fun newArray(size: Int): Array<UserWalletInformationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
