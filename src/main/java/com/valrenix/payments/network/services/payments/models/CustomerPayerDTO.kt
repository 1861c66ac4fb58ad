/*
 * Gathers the payer's identity, contact, billing, device and location data for a payment, mapped
 * by Gson to snake_case keys and passed as a Parcelable. writeToParcel lays out the fields in
 * constructor order. createFromParcel must read them in exactly that order, because a Parcel has
 * no field names. Each nested object is preceded by an int flag, so a null object takes up only
 * the flag.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomerPayerDTO(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("document") val document: CustomerDocumentDTO?,
    @SerializedName("phone") val phone: CustomerPhoneDTO?,
    @SerializedName("billing_address") val billingAddress: BillingAddressDTO?,
    @SerializedName("device_fingerprint") val deviceFingerprint: String?,
    @SerializedName("third_party_session_id") val thirdPartySessionId: String?,
    @SerializedName("browser_info") val browserInfo: BrowserInfoDTO?,
    @SerializedName("geolocation") val geolocation: GeolocationDTO?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // Flag 0 marks a missing document. Flag 1 means the document's own fields follow right
        // away, written by its writeToParcel.
        if (document == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            document.writeToParcel(parcel, flags)
        }
        if (phone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phone.writeToParcel(parcel, flags)
        }
        if (billingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billingAddress.writeToParcel(parcel, flags)
        }
        // These two plain strings sit between billingAddress and browserInfo. The reader must take
        // them after the third flag and before the fourth, or every later field shifts.
        parcel.writeString(deviceFingerprint)
        parcel.writeString(thirdPartySessionId)
        if (browserInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            browserInfo.writeToParcel(parcel, flags)
        }
        if (geolocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geolocation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerPayerDTO> {
        override fun createFromParcel(parcel: Parcel): CustomerPayerDTO {
            return CustomerPayerDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CustomerDocumentDTO.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CustomerPhoneDTO.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BillingAddressDTO.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BrowserInfoDTO.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else GeolocationDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerPayerDTO?> {
            return arrayOfNulls(size)
        }
    }
}
