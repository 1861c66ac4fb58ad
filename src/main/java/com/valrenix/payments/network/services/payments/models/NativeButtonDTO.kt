/*
 * Wraps an optional PaymentSdkProviderDTO taken from the "sdk_provider" JSON key and makes it
 * parcelable. The parcel holds a presence int and, when that int is 1, the provider's own parcel
 * data, so reading and writing must keep the same shape.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NativeButtonDTO(
    @SerializedName("sdk_provider")
    val sdkProvider: PaymentSdkProviderDTO? = null
) : Parcelable {
    /**
     * Any nonzero flag counts as present. The provider is then read by its own CREATOR, which must
     * consume exactly what its writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        sdkProvider = if (parcel.readInt() == 0) null else PaymentSdkProviderDTO.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val sdkProvider = this.sdkProvider
        // A leading 0 marks a null value, 1 a present one
        if (sdkProvider == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        sdkProvider.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeButtonDTO> {
        override fun createFromParcel(parcel: Parcel): NativeButtonDTO {
            return NativeButtonDTO(parcel)
        }

        override fun newArray(size: Int): Array<NativeButtonDTO?> {
            return arrayOfNulls(size)
        }
    }
}
