/*
 * Carries a payment code's discount between screens through a Parcel, writing type, amount and
 * percentage in that order and reading them back in the same order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A discount applied to a payment code: its kind and either a fixed amount or a percentage. */
data class DiscountDTO(
    @SerializedName("type") val type: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("percentage") val percentage: Double?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // writeValue tags each value with its type, so a null amount or percentage survives the
        // round trip and comes back as null.
        parcel.writeValue(amount)
        parcel.writeValue(percentage)
    }

    companion object CREATOR : Parcelable.Creator<DiscountDTO> {
        override fun createFromParcel(parcel: Parcel) =
            DiscountDTO(parcel.readString(), parcel.readValue(null) as Double?, parcel.readValue(null) as Double?)

        override fun newArray(size: Int): Array<DiscountDTO?> = arrayOfNulls(size)
    }
}
