/*
 * Gson fills the fields from JSON. The parcel holds three strings, the unlimited flag as a tagged
 * value, six more strings, and then the discount part. createFromParcel reads by position, so both
 * methods must list the fields in this same order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Extras sent with a payment code image (bank slip, QR): strings as sent, discount behind a presence flag. */
data class AdditionalDataImageDTO(
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("card_id") val cardId: String?,
    @SerializedName("payment_code") val paymentCode: String?,
    @SerializedName("unlimited") val unlimited: Boolean?,
    @SerializedName("cuil") val cuil: String?,
    @SerializedName("end_to_end_id") val endToEndId: String?,
    @SerializedName("bar") val bar: String?,
    @SerializedName("security_code") val securityCode: String?,
    @SerializedName("card_last_four") val cardLastFour: String?,
    @SerializedName("card_brand") val cardBrand: String?,
    @SerializedName("discount") val discount: DiscountDTO?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(bankName, cardId, paymentCode).forEach(parcel::writeString)
        // writeValue stores a type tag before the value, so a null Boolean comes back as null;
        // readValue with a null class loader is enough for a Boolean.
        parcel.writeValue(unlimited)
        listOf(cuil, endToEndId, bar, securityCode, cardLastFour, cardBrand).forEach(parcel::writeString)
        // The discount is written inline by its own writeToParcel and read back through
        // DiscountDTO.createFromParcel, with no class name stored.
        if (discount == null) parcel.writeInt(0) else { parcel.writeInt(1); discount.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AdditionalDataImageDTO> {
        override fun createFromParcel(parcel: Parcel) = AdditionalDataImageDTO(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readValue(null) as Boolean?,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), if (parcel.readInt() == 0) null else DiscountDTO.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AdditionalDataImageDTO?> = arrayOfNulls(size)
    }
}
