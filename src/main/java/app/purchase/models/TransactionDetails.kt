/*
 * Holds the billed price and completion time of a transaction, exposed through getters over
 * private fields, as a Parcelable with hand-written equality. The price is written as a parcelable
 * and then the time string; the creator reads them back in that order. Both fields feed equals and
 * hashCode, so value comparisons cover the whole object.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.Price

class TransactionDetails(
        private val billedPrice: Price,
        private val completedAt: String) : Parcelable {

    /**
     * The fields are private, so these getters are the only read access from outside.
     */
    fun getBilledPrice(): Price {
        return billedPrice
    }

    fun getCompletedAt(): String {
        return completedAt
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionDetails) return false

        if (billedPrice != other.billedPrice) return false
        if (completedAt != other.completedAt) return false

        return true
    }

    /**
     * With hashes p for the price and c for the time, the result is 31 * p + c, with Int overflow
     * wrapping.
     */
    override fun hashCode(): Int {
        var result = billedPrice.hashCode()
        result = 31 * result + completedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionDetails(billedPrice=$billedPrice, completedAt=$completedAt)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(billedPrice, flags)
        dest.writeString(completedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDetails> = TransactionDetailsCreator()
    }

    class TransactionDetailsCreator: Parcelable.Creator<TransactionDetails> {
        override fun createFromParcel(parcel: Parcel): TransactionDetails {
            return TransactionDetails(
                    parcel.readParcelable<Price>(TransactionDetails::class.java.classLoader)!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransactionDetails?> {
            return arrayOfNulls(size)
        }
    }
}
