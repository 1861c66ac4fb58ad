/*
 * Describes one installment option, readable from JSON through Gson's SerializedName keys and
 * passable between Android components as a Parcelable. writeToParcel lays out three strings, then
 * a presence int before each optional nested value, and the list is also preceded by its size.
 * createFromParcel in CREATOR must read the same fields in the same order, or every later value is
 * misread. Equality and hashing compare all six properties by content.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Installment(
    @SerializedName(value = "id")
    val id: String?,
    @SerializedName(value = "installment")
    val installment: String,
    @SerializedName(value = "rate")
    val rate: String?,
    @SerializedName(value = "amount")
    val amount: Amount?,
    @SerializedName(value = "financial_costs")
    val financialCosts: List<FinancialCostsDTO>?,
    @SerializedName(value = "additional_data")
    val additionalData: InstallmentsAdditionalData?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(installment)
        parcel.writeString(rate)
        // A leading 1 or 0 tells the reader whether nested Amount data follows.
        amount?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // The layout is flag, size, then each entry. Two entries write 1, 2 and both items, an
        // empty list writes 1, 0, and null writes only 0.
        financialCosts?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { costsDTO ->
                costsDTO.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        additionalData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Installment) return false

        if (id != other.id) return false
        if (installment != other.installment) return false
        if (rate != other.rate) return false
        if (amount != other.amount) return false
        if (financialCosts != other.financialCosts) return false
        if (additionalData != other.additionalData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + installment.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + financialCosts.hashCode()
        result = 31 * result + additionalData.hashCode()

        return result
    }

    override fun toString(): String =
        "Installment(id=$id, installment=$installment, rate=$rate, amount=$amount, financialCosts=$financialCosts, additionalData=$additionalData)"

    companion object CREATOR : Parcelable.Creator<Installment> {
        override fun createFromParcel(parcel: Parcel): Installment = Installment(
            id = parcel.readString(),
            installment = parcel.readString()!!,
            rate = parcel.readString(),
            amount = if (parcel.readInt() == 0) {
                null
            } else Amount.createFromParcel(parcel),
            financialCosts = if (parcel.readInt() == 0) {
                null
            } else ArrayList<FinancialCostsDTO>().also { financialCosts ->
                val costsSize = parcel.readInt()
                repeat(costsSize) {
                    financialCosts.add(FinancialCostsDTO.CREATOR.createFromParcel(parcel))
                }
            },
            additionalData = if (parcel.readInt() == 0) {
                null
            } else InstallmentsAdditionalData.createFromParcel(parcel)
        )

        /**
         * Returns an array of the given size filled with nulls, as Parcelable.Creator requires for
         * unparcelling arrays.
         */
        override fun newArray(size: Int): Array<Installment?> = arrayOfNulls(size)
    }
}
