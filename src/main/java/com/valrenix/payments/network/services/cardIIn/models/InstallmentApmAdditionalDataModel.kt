/*
 * Holds optional numeric details of an installment plan and flattens them into an Android Parcel
 * so the object can be passed between components. writeToParcel and the Parcel constructor must
 * walk the seven fields in the same declared order, each preceded by its presence flag, or every
 * later field would be read from the wrong position.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable

data class InstallmentApmAdditionalDataModel(
    val amount: Double? = null,
    val cet: Double? = null,
    val cetByMonths: Double? = null,
    val installmentPlanAdditionalLimit: Double? = null,
    val interestAmount: Double? = null,
    val iof: Double? = null,
    val quantity: Int? = null,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
    )

    /**
     * Writes amount, cet, cetByMonths, installmentPlanAdditionalLimit, interestAmount, iof, then
     * quantity; for example, amount = 12.5 with all others null yields 1, 12.5, then six 0 flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        if (cet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(cet)
        }
        if (cetByMonths == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(cetByMonths)
        }
        if (installmentPlanAdditionalLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(installmentPlanAdditionalLimit)
        }
        if (interestAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(interestAmount)
        }
        if (iof == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(iof)
        }
        // The early return only skips the empty tail; a null quantity still writes its 0 flag,
        // which the constructor's readInt() != 0 test turns back into null.
        if (quantity == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(quantity)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Android framework finds it when rebuilding instances from a Parcel; it
     * simply delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<InstallmentApmAdditionalDataModel> {
        override fun createFromParcel(parcel: Parcel): InstallmentApmAdditionalDataModel {
            return InstallmentApmAdditionalDataModel(parcel)
        }

        /**
         * Returns a typed array with every slot null, for callers that parcel arrays of this type.
         */
        override fun newArray(size: Int): Array<InstallmentApmAdditionalDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
