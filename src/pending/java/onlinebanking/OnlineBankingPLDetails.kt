/*
 * Carries the nullable checkout settings for onlineBanking_PL across Android Parcels.
 * writeToParcel and Creator.createFromParcel must handle the same nine fields in the same order,
 * since a Parcel stores no field names. The nullable enum and the two nullable Booleans are each
 * written as a presence int followed by the value. The constructor is private, so outside this
 * class instances come only from CREATOR.
 */
package onlinebanking

import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import app.checkout.core.AnalyticsConfiguration
import payment.PaymentData
import display.Visibility
import java.util.Locale
import base.BaseDetails

class OnlineBankingPLDetails private constructor(
    private val locale: Locale?,
    private val environment: Environment?,
    private val holderName: String?,
    private val shopperDetails: AnalyticsConfiguration?,
    private val amount: Amount?,
    override val visibility: Visibility?,
    override val holderNameRequired: Boolean?,
    override val addressRequired: Boolean?,
    private val paymentData: PaymentData?
) :
    BaseDetails() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(locale)
        dest.writeParcelable(environment, flags)
        dest.writeString(holderName)
        dest.writeParcelable(shopperDetails, flags)
        dest.writeParcelable(amount, flags)
        // A null visibility writes a single 0, while a non-null one writes 1 and then its enum
        // name, which createFromParcel turns back into the enum with valueOf.
        if (visibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(visibility.name)
        }
        if (holderNameRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, true is written as 1,1, false as 1,0 and null as a single 0.
            dest.writeInt(if (holderNameRequired) 1 else 0)
        }
        if (addressRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (addressRequired) 1 else 0)
        }
        dest.writeParcelable(paymentData, flags)
    }

    private class Creator : Parcelable.Creator<OnlineBankingPLDetails> {
        override fun createFromParcel(source: Parcel): OnlineBankingPLDetails {
            val locale = source.readSerializable() as Locale?
            val environment = source.readParcelable<Environment>(OnlineBankingPLDetails::class.java.getClassLoader())
            // This is the third value written, holderName, and it goes back into the holderName
            // position of the constructor.
            val clientKey = source.readString()
            val analyticsConfiguration =
                source.readParcelable<AnalyticsConfiguration>(OnlineBankingPLDetails::class.java.getClassLoader())
            val amount = source.readParcelable<Amount>(OnlineBankingPLDetails::class.java.getClassLoader())
            val visibility =
                if (source.readInt() == 0) null else Visibility.valueOf(source.readString()!!)
            // Each read mirrors the write: the first int says whether a value follows, and the
            // second is nonzero for true.
            val holderStateRequired = if (source.readInt() == 0) null else source.readInt() != 0
            val addressRequired = if (source.readInt() == 0) null else source.readInt() != 0
            val paymentData = source.readParcelable<PaymentData>(OnlineBankingPLDetails::class.java.getClassLoader())
            return OnlineBankingPLDetails(
                locale,
                environment,
                clientKey,
                analyticsConfiguration,
                amount,
                visibility,
                holderStateRequired,
                addressRequired,
                paymentData
            )
        }

        override fun newArray(size: Int): Array<OnlineBankingPLDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineBankingPLDetails> = Creator()
    }
}
