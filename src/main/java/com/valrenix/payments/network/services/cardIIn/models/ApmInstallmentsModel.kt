/*
 * This is the Parcelable form of an installment group and holds InstallmentApmModel items. Writing
 * puts three strings, then a presence flag and, for a present list, its size and each item. The
 * parcel constructor reads these back in exactly that order.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable

//APM == Alternative payment methods
data class ApmInstallmentsModel(
    val id: String? = null,
    val type: String? = null,
    val description: String? = null,
    val installments: List<InstallmentApmModel>? = null
) : Parcelable {
    /**
     * A flag of 0 yields a null list, while a flag of 1 with size 0 yields an empty list, so null
     * and empty stay distinct.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag, then size and each item
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            InstallmentApmModel.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(description)
        if (installments == null) {
            parcel.writeInt(0)
            // Returning here writes no size, which matches the reader: it reads no size after a 0
            // flag.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(installments.size)
        for (installment in installments) {
            installment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApmInstallmentsModel> {
        override fun createFromParcel(parcel: Parcel): ApmInstallmentsModel {
            return ApmInstallmentsModel(parcel)
        }

        override fun newArray(size: Int): Array<ApmInstallmentsModel?> {
            return arrayOfNulls(size)
        }
    }
}
