/*
 * Represents the response to starting a payment: an id, the method icon and name, status and
 * sub-status, an optional enrollment and the transactions block. When it is parcelled, the nested
 * CustomerEnrollmentDTO and PaymentTransactionsDTO are written inline through their own
 * writeToParcel and read back through their CREATORs. Their parcel layouts must therefore stay in
 * step with this one.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class StartPaymentDTOResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("payment_method_icon")
    val icon: String?,

    @SerializedName("payment_method_name")
    val name: String?,

    @SerializedName("status")
    val status: String,

    @SerializedName("sub_status")
    val subStatus: String,

    @SerializedName("enrollment")
    val enrollment: CustomerEnrollmentDTO?,

    @SerializedName("transactions")
    val transactions: PaymentTransactionsDTO
): Parcelable{
    /**
     * id, status and subStatus are non-null, so the !! reads throw if the parcel holds null at
     * those positions, while icon and name may be null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        icon = parcel.readString(),
        name = parcel.readString(),
        status = parcel.readString()!!,
        subStatus = parcel.readString()!!,
        enrollment = if (parcel.readInt() == 0) null else CustomerEnrollmentDTO.CREATOR.createFromParcel(parcel),
        transactions = PaymentTransactionsDTO.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(subStatus)
        // Presence flag for the optional enrollment
        if (enrollment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            enrollment.writeToParcel(parcel, flags)
        }
        // transactions is required, so it is written without a presence flag and is always read
        // last.
        transactions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartPaymentDTOResponse> {
        override fun createFromParcel(parcel: Parcel): StartPaymentDTOResponse {
            return StartPaymentDTOResponse(parcel)
        }

        override fun newArray(size: Int): Array<StartPaymentDTOResponse?> {
            return arrayOfNulls(size)
        }
    }
}
