/*
 * Holds a required token string plus optional vault, type, card, customer, installment and country
 * fields mapped by Gson, and serialises them to a Parcel. The Boolean and each nested object get
 * an Int presence flag, and the nested objects then delegate to their own parcel code.
 * createFromParcel consumes that sequence in the same order. Every property except token is var,
 * so values can be changed after parsing, and writeToParcel writes whatever they hold at call
 * time.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TokenDTO(
    @SerializedName("token")
    val token: String,
    @SerializedName("vaulted_token")
    var vaultedToken: String?,
    @SerializedName("vault_on_success")
    var vaultOnSuccess: Boolean?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("card_data")
    var cardData: CardDataDTO?,
    @SerializedName("customer")
    var customer: CustomerPayerDTO?,
    @SerializedName("installment")
    var installment: InstallmentsInformationDTO?,
    @SerializedName("country")
    var country: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(vaultedToken)

        // When present, vaultOnSuccess takes two Ints: flag 1, then 1 for true or 0 for false.
        // Null writes a single 0. So true gives 1,1, false gives 1,0, and null gives 0.
        if (vaultOnSuccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            if (vaultOnSuccess == true) {
                parcel.writeInt(1)
            } else {
                parcel.writeInt(0)
            }
        }

        parcel.writeString(type)

        // The !! is needed because cardData is a var property, which Kotlin will not smart-cast
        // after the null check. The same applies to customer and installment below.
        if (cardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cardData!!.writeToParcel(parcel, flags)
        }

        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customer!!.writeToParcel(parcel, flags)
        }


        if (installment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            installment!!.writeToParcel(parcel, flags)
        }


        parcel.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<TokenDTO> {

        override fun createFromParcel(parcel: Parcel): TokenDTO {
            // token is non-null, so readString()!! throws if the parcel held null in that slot.
            // Each readInt() == 0 test consumes its flag before the nested read, mirroring
            // writeToParcel.
            return TokenDTO(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else CardDataDTO.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CustomerPayerDTO.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InstallmentsInformationDTO.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TokenDTO?> {
            return arrayOfNulls(size)
        }

    }

}
