/*
 * Carries a cart's reward figures: credits earned, the same credits in the billing currency, a
 * credits balance, a refund credit amount and a ticket count. It lets Android pass them between
 * components as a Parcelable. Equality and hashing compare all five fields, so separately built
 * instances with equal values are interchangeable. writeToParcel and CREATOR.createFromParcel are
 * a matched pair and must handle the fields in exactly the same order.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.Price

class CartRewardUIModel(
    val creditsEarned: Price,
    val creditsEarnedOnBillingCurrency: Price?,
    val goCreditsBalance: Price?,
    val refundCreditsAmount: Price?,
    val ticketsRequiredToUnlockCredits: Int
) : Parcelable {

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is CartRewardUIModel) { return false }

        if (this.creditsEarned != other.creditsEarned) { return false }
        if (this.creditsEarnedOnBillingCurrency != other.creditsEarnedOnBillingCurrency) { return false }
        if (this.goCreditsBalance != other.goCreditsBalance) { return false }
        if (this.refundCreditsAmount != other.refundCreditsAmount) { return false }
        if (this.ticketsRequiredToUnlockCredits != other.ticketsRequiredToUnlockCredits) { return false }

        return true
    }

    override fun hashCode(): Int {
        var result = creditsEarned.hashCode()
        // A null optional price adds 0 at its step, so it mixes like a price whose hash is 0;
        // equals still tells the two apart.
        result = 31 * result + (creditsEarnedOnBillingCurrency?.hashCode() ?: 0)
        result = 31 * result + (goCreditsBalance?.hashCode() ?: 0)
        result = 31 * result + (refundCreditsAmount?.hashCode() ?: 0)
        result = 31 * result + ticketsRequiredToUnlockCredits.hashCode()
        return result
    }

    override fun toString(): String {
        return "CartRewardUIModel(" +
                "creditsEarned=$creditsEarned, " +
                "creditsEarnedOnBillingCurrency=$creditsEarnedOnBillingCurrency, " +
                "goCreditsBalance=$goCreditsBalance, " +
                "refundCreditsAmount=$refundCreditsAmount, " +
                "ticketsRequiredToUnlockCredits=$ticketsRequiredToUnlockCredits" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes is the wire format, so reordering them without reordering the
        // reads in createFromParcel mixes up the values. A null price is written as a null marker
        // and is read back as null.
        dest.writeParcelable(creditsEarned, flags)
        dest.writeParcelable(creditsEarnedOnBillingCurrency, flags)
        dest.writeParcelable(goCreditsBalance, flags)
        dest.writeParcelable(refundCreditsAmount, flags)
        dest.writeInt(ticketsRequiredToUnlockCredits)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartRewardUIModel> {
            override fun createFromParcel(source: Parcel) = CartRewardUIModel(
                source.readParcelable<Price?>(CartRewardUIModel::class.java.classLoader)!!,
                source.readParcelable<Price?>(CartRewardUIModel::class.java.classLoader),
                source.readParcelable<Price?>(CartRewardUIModel::class.java.classLoader),
                source.readParcelable<Price?>(CartRewardUIModel::class.java.classLoader),
                source.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<CartRewardUIModel?>(size)
        }
    }
} // class CartRewardUIModel : Parcelable
