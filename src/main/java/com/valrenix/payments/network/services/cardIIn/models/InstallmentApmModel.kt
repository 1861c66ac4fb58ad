/*
 * Wraps an installment number, an Amount and the additional data model, and parcels them as one
 * nested structure. Nested objects are written inline by their own writeToParcel and read back by
 * their CREATOR, so the outer flag order must match the constructor exactly.
 */
package com.valrenix.payments.network.services.cardIIn.models

import android.os.Parcel
import android.os.Parcelable

data class InstallmentApmModel(
    val number: Int? = null,
    val amount: Amount? = null,
    val additionalData: InstallmentApmAdditionalDataModel? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Amount.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) InstallmentApmAdditionalDataModel.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Nested writes share the same parcel and flags, so if Amount's writer and reader disagreed on
     * field count, the additionalData flag that follows would be read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        }
        // A null additionalData ends the record with a single 0 flag, which the constructor maps
        // back to null.
        if (additionalData == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        additionalData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstallmentApmModel> {
        override fun createFromParcel(parcel: Parcel): InstallmentApmModel {
            return InstallmentApmModel(parcel)
        }

        override fun newArray(size: Int): Array<InstallmentApmModel?> {
            return arrayOfNulls(size)
        }
    }
}
