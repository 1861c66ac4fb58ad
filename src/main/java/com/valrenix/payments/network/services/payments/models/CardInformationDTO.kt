/*
 * Carries full card details, including number, expiry, security code and a nested payer, mapped by
 * Gson from snake_case keys and passed between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding or reordering
 * a field means changing both. Nullable Ints and the nested CustomerPayerDTO each get a leading
 * 0/1 presence flag, and the payer's own fields are written inline after its flag and rebuilt
 * through its CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardInformationDTO(
    @SerializedName("holder_name")
    val name: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("iin")
    val iin: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("issuer_name")
    val issuerName: String?,
    @SerializedName("issuer_code")
    val issuerCode: String?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("expiration_month")
    val expirationMonth: Int?,
    @SerializedName("expiration_year")
    val expirationYear: Int?,
    @SerializedName("security_code")
    val securityCode: String?,
    @SerializedName("lfd")
    val lastFourthDigits: String?,
    @SerializedName("customer_payer")
    val customerPayer: CustomerPayerDTO?
): Parcelable {
    /**
     * Each flag readInt runs before its value read because arguments are evaluated left to right;
     * a 0 flag yields null without consuming a value, so expirationMonth 7 takes two ints and a
     * missing month takes one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CustomerPayerDTO.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(brand)
        parcel.writeString(number)
        parcel.writeString(iin)
        parcel.writeString(type)
        parcel.writeString(issuerName)
        parcel.writeString(issuerCode)
        parcel.writeString(countryCode)
        if (expirationMonth == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(expirationMonth)
        }
        if (expirationYear == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(expirationYear)
        }
        parcel.writeString(securityCode)
        parcel.writeString(lastFourthDigits)
        // The nested payer writes into this same parcel, so its layout must match what
        // CustomerPayerDTO.CREATOR reads at the end of the Parcel constructor.
        if (customerPayer == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            customerPayer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardInformationDTO> {
        override fun createFromParcel(parcel: Parcel): CardInformationDTO {
            return CardInformationDTO(parcel)
        }

        override fun newArray(size: Int): Array<CardInformationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
