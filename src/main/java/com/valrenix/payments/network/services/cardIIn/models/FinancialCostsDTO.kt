/*
 * Holds a financial cost type, an optional rate and a display string, decoded by Gson and sent
 * through Parcels. A nullable Double has no direct parcel form, so writeToParcel puts an int flag
 * before it and the parcel constructor checks that flag before reading a double.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FinancialCostsDTO(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("rate")
    val rate: Double? = null,
    @SerializedName("formatted_value")
    val formattedValue: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        source.readString()
    )

    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeString(type)
        // presence flag before the nullable rate
        if (rate == null) {
            writeParcel.writeInt(0)
        } else {
            writeParcel.writeInt(1)
            writeParcel.writeDouble(rate)
        }
        writeParcel.writeString(formattedValue)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialCostsDTO> =
            object : Parcelable.Creator<FinancialCostsDTO> {

                override fun createFromParcel(source: Parcel): FinancialCostsDTO =
                    FinancialCostsDTO(source)

                override fun newArray(size: Int): Array<FinancialCostsDTO?> = arrayOfNulls(size)
            }
    }
}
