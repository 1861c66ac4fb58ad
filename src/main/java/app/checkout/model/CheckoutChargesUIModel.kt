/*
 * Holds the checkout price summary (charges, currency, discount, credits, opt-ins, reward and
 * installment choices) and flattens it into an Android Parcel by hand. writeToParcel writes the
 * fields in a fixed order, and ChargesCreator reads them back in that same order. Nullable nested
 * objects are written as a 0/1 presence flag and then the object. Lists are written as their size
 * and then each element. Any change to the field order, or a field added to only one side, shifts
 * every later read. It also makes restoring the parcel fail or produce wrong values.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.installments.InstallmentOptions
import app.installments.QueryBuilder
import com.raldevio.android.domain.models.Price
import kotlinx.parcelize.parcelableCreator

data class CheckoutChargesUIModel(
    val details: ChargesSummary,
    val currency: String,
    val discount: DiscountStatus = DiscountStatus.NoDiscount,
    val credits: CreditsStatus = CreditsStatus.NoCredits,
    val explicitOptIns: List<ExplicitOptInUIModel> = emptyList(),
    val billedTotal: Price? = null,
    val cartReward: CartRewardUIModel? = null,
    val isNoPayment: Boolean = false,
    val installmentsAvailable: InstallmentOptions = QueryBuilder.defaultInstallmentOptions,
    /**
     * Selected option of installment plan.
     */
    val selectedInstallmentOption: InstallmentPlan? = null,
    val pendingInstallmentOptionId: String? = null,
    val showInstallmentsWarning: Boolean = false
) : Parcelable {
    class ChargesCreator : Parcelable.Creator<CheckoutChargesUIModel> {
        override fun createFromParcel(parcel: Parcel): CheckoutChargesUIModel {
            // The constructor arguments are read in the exact order writeToParcel writes them, so
            // this argument list and that method must change together.
            return CheckoutChargesUIModel(
                ChargesDetailsUIModel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readParcelable(CheckoutChargesUIModel::class.java.classLoader)!!,
                parcel.readParcelable(CheckoutChargesUIModel::class.java.classLoader)!!,
                MutableList(parcel.readInt()) { parcelableCreator<ExplicitOptInUIModel>().createFromParcel(parcel) },
                parcel.readParcelable(CheckoutChargesUIModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else CartRewardUIModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                QueryBuilder.toInstallmentOptions(
                    MutableList(parcel.readInt()) {
                        parcelableCreator<InstallmentOptionUIModel>().createFromParcel(
                            parcel
                        )
                    }
                ),
                if (parcel.readInt() != 0) InstallmentPlan.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckoutChargesUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckoutChargesUIModel> = ChargesCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        details.writeToParcel(dest, flags)
        dest.writeString(currency)
        dest.writeParcelable(discount, flags)
        dest.writeParcelable(credits, flags)
        dest.writeInt(explicitOptIns.count())
        explicitOptIns.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(billedTotal, flags)
        // The flag is written before the nested object so the reader knows whether to consume it.
        if (cartReward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartReward.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isNoPayment) 1 else 0)
        // Each installment option writes itself after the count, which matches the list the
        // creator builds element by element.
        dest.writeInt(installmentsAvailable.count())
        installmentsAvailable.forEach { it.writeToParcel(dest, flags) }
        if (selectedInstallmentOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectedInstallmentOption.writeToParcel(dest, flags)
        }
        // pendingInstallmentOptionId goes through writeString, which handles null, so it needs no
        // presence flag.
        dest.writeString(pendingInstallmentOptionId)
        dest.writeInt(if (showInstallmentsWarning) 1 else 0)
    }
}
