/*
 * Carries a currency, a value and a total value as strings, filled by Gson from JSON keys and
 * passed between Android components as a Parcelable. The parcel constructor reads the three
 * strings back in the same order writeToParcel writes them.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Amount(
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("total_value")
    val totalValue: String? = null,
) : Parcelable {
    /**
     * Reads currency, then value, then totalValue. All three are strings, so reordering either
     * side would swap fields without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeString(value)
        parcel.writeString(totalValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Amount> {
        override fun createFromParcel(parcel: Parcel): Amount {
            return Amount(parcel)
        }

        override fun newArray(size: Int): Array<Amount?> {
            return arrayOfNulls(size)
        }
    }
}
