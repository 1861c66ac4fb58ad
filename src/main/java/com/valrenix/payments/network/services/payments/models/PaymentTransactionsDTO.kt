/*
 * Models one payment transaction record (id, status, category, timestamps as strings, method type,
 * optional provider, amount) read by Gson and copied through Parcel. Only the provider is
 * optional; the six strings and the amount are written unconditionally and read back in the same
 * order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentTransactionsDTO(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "status") val status: String,
    @SerializedName(value = "category") val category: String,
    @SerializedName(value = "created_at") val createdAt: String,
    @SerializedName(value = "updated_at") val updatedAt: String,
    @SerializedName(value = "payment_method_type") val paymentMethodType: String,
    @SerializedName(value = "provider") val provider: ProviderPaymentDTO?,
    @SerializedName(value = "amount") val amount: AmountDTO,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeString(category)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(paymentMethodType)
        // Flag 1 precedes the provider body; flag 0 tells the reader to skip straight to the
        // amount.
        if (provider == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        amount.writeToParcel(parcel, flags)
    }

    companion object CREATOR: Parcelable.Creator<PaymentTransactionsDTO>{
        override fun createFromParcel(parcel: Parcel): PaymentTransactionsDTO {
            // The !! asserts each string was non-null when written, so a null string here throws
            // NullPointerException. Kotlin evaluates the arguments left to right, which matches
            // the write sequence.
            return PaymentTransactionsDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ProviderPaymentDTO.CREATOR.createFromParcel(parcel),
                AmountDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentTransactionsDTO?> = arrayOfNulls(size)

    }
}
