/*
 * Gson fills the four strings from JSON; as a Parcelable they are written and read back as four
 * strings in one fixed order, and a null stays null.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Extra terms of a card installment option; each value is shown as sent, date as a UTC timestamp. */
data class InstallmentsAdditionalData(
    @SerializedName("interest_rate") val interestRate: String? = null,
    @SerializedName("financial_costs") val financialCosts: String? = null,
    @SerializedName("rate") val rate: String? = null,
    @SerializedName("date") val date: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the constructor order read back below; since all four are strings,
        // a swap would exchange values without any error.
        listOf(interestRate, financialCosts, rate, date).forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstallmentsAdditionalData> {
        override fun createFromParcel(parcel: Parcel) = InstallmentsAdditionalData(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<InstallmentsAdditionalData?> = arrayOfNulls(size)
    }
}
