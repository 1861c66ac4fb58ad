/*
 * Describes one instalment plan offered at checkout, with value equality over all four fields and
 * Parcelable support. The fields are an option id, how many instalments, the total interest and
 * the amount of each instalment.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class ChargesInstallmentOptionUIModel(
    val optionId: String,
    val numberOfInstallments: Int,
    val totalInterest: Long,
    val installmentAmount: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is ChargesInstallmentOptionUIModel) { return false }

        if (this.optionId != other.optionId) { return false }
        if (this.numberOfInstallments != other.numberOfInstallments) { return false }
        if (this.totalInterest != other.totalInterest) { return false }
        if (this.installmentAmount != other.installmentAmount) { return false }

        return true
    }

    override fun hashCode(): Int {
        // For a Long amount that fits in 32 bits, such as an interest of 5, hashCode returns the
        // value itself. Each step is then just 31 times the running result plus that number.
        var result = optionId.hashCode()
        result = 31 * result + numberOfInstallments.hashCode()
        result = 31 * result + totalInterest.hashCode()
        result = 31 * result + installmentAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargesInstallmentOptionUIModel(" +
                "optionId=$optionId, " +
                "numberOfInstallments=$numberOfInstallments, " +
                "totalInterest=$totalInterest, " +
                "installmentAmount=$installmentAmount" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The writes follow the constructor order. createFromParcel reads a String, an Int and two
        // Longs in the same sequence, so the two must stay aligned.
        dest.writeString(optionId)
        dest.writeInt(numberOfInstallments)
        dest.writeLong(totalInterest)
        dest.writeLong(installmentAmount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargesInstallmentOptionUIModel> {
            override fun createFromParcel(source: Parcel) = ChargesInstallmentOptionUIModel(
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<ChargesInstallmentOptionUIModel?>(size)
        }
    }
} // class ChargesInstallmentOptionUIModel : Parcelable
