/*
 * Holds the money lines of a checkout charge summary and parcels them for passing between Android
 * components. These are the subtotal, source fees, service fees, taxes and total as Long amounts,
 * plus an optional tax breakdown. The five Longs are written and read back in one fixed order
 * before the breakdown, so both Parcelable halves must change together.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.TaxBreakdown

class ChargesDetailsUIModel(
    val subTotal: Long,
    val sourceFees: Long,
    val serviceFees: Long,
    val taxes: Long,
    val total: Long,
    val taxBreakdown: TaxBreakdown?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is ChargesDetailsUIModel) { return false }

        if (this.subTotal != other.subTotal) { return false }
        if (this.sourceFees != other.sourceFees) { return false }
        if (this.serviceFees != other.serviceFees) { return false }
        if (this.taxes != other.taxes) { return false }
        if (this.total != other.total) { return false }
        if (this.taxBreakdown != other.taxBreakdown) { return false }

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash. For
        // subTotal 1, every other amount 0 and no breakdown, the result goes 1, 31, 961, 29791,
        // 923521 and ends at 28629151.
        var result = subTotal.hashCode()
        result = 31 * result + sourceFees.hashCode()
        result = 31 * result + serviceFees.hashCode()
        result = 31 * result + taxes.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + (taxBreakdown?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChargesDetailsUIModel(" +
                "subTotal=$subTotal, " +
                "sourceFees=$sourceFees, " +
                "serviceFees=$serviceFees, " +
                "taxes=$taxes, " +
                "total=$total, " +
                "taxBreakdown=$taxBreakdown" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(subTotal)
        dest.writeLong(sourceFees)
        dest.writeLong(serviceFees)
        dest.writeLong(taxes)
        dest.writeLong(total)
        // The breakdown goes last; a null one is stored as a null marker and comes back as null
        // from createFromParcel.
        dest.writeParcelable(taxBreakdown, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargesDetailsUIModel> {
            override fun createFromParcel(source: Parcel) = ChargesDetailsUIModel(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readParcelable<TaxBreakdown?>(ChargesDetailsUIModel::class.java.classLoader)
            )
            override fun newArray(size: Int) = arrayOfNulls<ChargesDetailsUIModel?>(size)
        }
    }
} // class ChargesDetailsUIModel : Parcelable
