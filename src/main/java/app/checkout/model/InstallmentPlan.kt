/*
 * Carries the chosen instalment plan across Parcel boundaries through a hand-written Parcelable.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

/** The instalment plan picked at checkout: count, interest fee and the amount of each instalment, in cents. */
data class InstallmentPlan(
    val id: String,
    val numberOfInstallments: Int,
    val fee: Long,
    val installmentAmount: Long
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order; createFromParcel reads them back in that same order,
     * so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(numberOfInstallments)
        dest.writeLong(fee)
        dest.writeLong(installmentAmount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstallmentPlan> {
            // id is non-null, so for a parcel written by writeToParcel the string read back is
            // never null.
            override fun createFromParcel(parcel: Parcel) =
                InstallmentPlan(parcel.readString()!!, parcel.readInt(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<InstallmentPlan?>(size)
        }
    }
}
