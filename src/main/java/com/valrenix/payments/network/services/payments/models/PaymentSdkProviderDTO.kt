/*
 * Describes a payment SDK provider setup (gateway, merchant, amount, networks, provider id),
 * filled from JSON by Gson with every field defaulting to null, and copied through Parcel.
 * writeToParcel and createFromParcel walk the fields in the same fixed order, so adding, removing
 * or reordering a field in one without the other shifts every later read.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentSdkProviderDTO(
    @SerializedName(value = "gateway") val gateway: String? = null,
    @SerializedName(value = "merchant_id") val merchantId: String? = null,
    @SerializedName(value = "amount") val amount: AmountDTO? = null,
    @SerializedName(value = "merchant_name") val merchantName: String? = null,
    @SerializedName(value = "protocol_version") val protocolVersion: String? = null,
    @SerializedName(value = "payment_methods") val paymentMethods: List<String>? = null,
    @SerializedName(value = "supported_networks") val supportedNetworks: List<String>? = null,
    @SerializedName(value = "payment_method_type") val paymentMethodTypeForSdkProvider: String? = null,
    @SerializedName(value = "provider_id") val providerId: String? = null,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gateway)
        parcel.writeString(merchantId)
        // The nested amount needs its own 0/1 marker because it is an object; strings and string
        // lists carry Parcel's built-in null encoding.
        if (amount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        }
        parcel.writeString(merchantName)
        parcel.writeString(protocolVersion)
        // A null list written here comes back as null from createStringArrayList, not as an empty
        // list, so absence survives the round trip.
        parcel.writeStringList(paymentMethods)
        parcel.writeStringList(supportedNetworks)
        parcel.writeString(paymentMethodTypeForSdkProvider)
        parcel.writeString(providerId)
    }

    companion object CREATOR : Parcelable.Creator<PaymentSdkProviderDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentSdkProviderDTO {
            val gateway = parcel.readString()
            val merchantId = parcel.readString()
            // Marker 0 means no amount body was written, so nothing more is consumed for it before
            // merchantName is read.
            val amount = if (parcel.readInt() == 0) null else AmountDTO.CREATOR.createFromParcel(parcel)
            val merchantName = parcel.readString()
            val protocolVersion = parcel.readString()
            val paymentMethods = parcel.createStringArrayList()
            val supportedNetworks = parcel.createStringArrayList()
            val paymentMethodTypeForSdkProvider = parcel.readString()
            val providerId = parcel.readString()
            return PaymentSdkProviderDTO(gateway, merchantId, amount, merchantName, protocolVersion,
                paymentMethods, supportedNetworks, paymentMethodTypeForSdkProvider, providerId)
        }
        override fun newArray(size: Int): Array<PaymentSdkProviderDTO?> = arrayOfNulls(size)
    }
}
