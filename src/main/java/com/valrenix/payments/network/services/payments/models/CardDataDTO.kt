/*
 * Holds card details decoded by Gson from snake_case JSON keys and lets them travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in
 * lockstep: the strings go in declared order, and each nullable Int is stored as a presence flag
 * (0 or 1) followed by the value only when the flag is 1. CREATOR is what the framework calls to
 * rebuild an instance, and it hands off to the Parcel constructor.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardDataDTO(
    @SerializedName("holder_name")
    var holderName: String? = null,
    @SerializedName("iin")
    var iin: String? = null,
    @SerializedName("lfd")
    var lfd: String? = null,
    @SerializedName("number_length")
    var numberLength: Int? = null,
    @SerializedName("security_code_length")
    var securityCodeLength: Int? = null,
    @SerializedName("brand")
    var brand: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("issuer_name")
    var issuerName: String? = null,
    @SerializedName("issuer_code")
    var issuerCode: String? = null,
    @SerializedName("country_code")
    var countryCode: String? = null
): Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them; Kotlin evaluates arguments left to
     * right, so each flag readInt is consumed just before its value. For numberLength 16 the
     * parcel holds 1 then 16; for null it holds only 0, so no value read follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(holderName)
        parcel.writeString(iin)
        parcel.writeString(lfd)
        // Copied into a local because a var property cannot be smart-cast to non-null, so writeInt
        // would not accept it directly.
        val numberLength = this.numberLength
        if (numberLength == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(numberLength)
        }
        val securityCodeLength = this.securityCodeLength
        if (securityCodeLength == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(securityCodeLength)
        }
        parcel.writeString(brand)
        parcel.writeString(type)
        parcel.writeString(category)
        parcel.writeString(issuerName)
        parcel.writeString(issuerCode)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardDataDTO> {
        override fun createFromParcel(parcel: Parcel): CardDataDTO {
            return CardDataDTO(parcel)
        }

        override fun newArray(size: Int): Array<CardDataDTO?> {
            return arrayOfNulls(size)
        }
    }
}
