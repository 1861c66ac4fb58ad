/*
 * Holds the data for a payment action handled by an external SDK provider: gateway, merchant,
 * amount, currency, protocol version, optional method and network lists, and provider identifiers.
 * It is copied field by field to and from a Parcel in one fixed order. Every field is written with
 * a call that records null itself, so no extra presence flags are needed.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentActionSdkProvider (
        val type: String? = null,
        val gateway: String,
        val merchantId: String,
        val merchantName: String? = null,
        val amount: Double,
        val currency: String,
        val protocolVersion: String,
        val paymentMethods: List<String?>? = null,
        val supportedNetworks: List<String?>? = null,
        val paymentMethodTypeForSdkProvider: String? = null,
        val providerId: String? = null,
        val paymentMethodType: String? = null,
        val code: String? = null,
) : Action2(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(gateway)
        out.writeString(merchantId)
        out.writeString(merchantName)
        // The amount travels as a full double, so its precision is kept unchanged across the
        // parcel.
        out.writeDouble(amount)
        out.writeString(currency)
        out.writeString(protocolVersion)
        // writeStringList stores a null list with its own marker, and createStringArrayList
        // returns null for that marker. Non-null lists come back as ArrayList.
        out.writeStringList(paymentMethods)
        out.writeStringList(supportedNetworks)
        out.writeString(paymentMethodTypeForSdkProvider)
        out.writeString(providerId)
        out.writeString(paymentMethodType)
        out.writeString(code)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentActionSdkProvider> = PaymentActionSdkProviderCreator()
    }

    class PaymentActionSdkProviderCreator: Parcelable.Creator<PaymentActionSdkProvider> {
        override fun createFromParcel(parcel: Parcel): PaymentActionSdkProvider {
            // gateway, merchantId, currency and protocolVersion are the non-null strings and are
            // read with !!. The other strings may come back null.
            return PaymentActionSdkProvider(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentActionSdkProvider?> {
            return arrayOfNulls(size)
        }
    }

}
