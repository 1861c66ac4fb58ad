/*
 * Models the outcomes a checkout can end in, from an error message to several kinds of payment
 * action, so that each can be written to and rebuilt from an Android Parcel. Every subclass writes
 * its fields by hand in a fixed order in writeToParcel, and its companion CREATOR reads them back
 * in exactly that order, so the two methods must always change together. Nested models delegate to
 * their own writeToParcel and CREATOR. Nullable non-string fields are preceded by an int flag: 0
 * for null, 1 for present.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.countries2.SdkInformation
import app.enrollment3.PaymentActionSdkProvider
import app.model3.Ott
import app.model3.PaymentMethodModel
import app.model3.PseBankModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import kotlinx.parcelize.parcelableCreator

/**
 * Sealed, so a when over a result can cover every subclass without an else branch. Each subclass
 * implements Parcelable itself.
 */
sealed class CheckoutResult :Parcelable{

    data class Error(val message:String) : CheckoutResult() {

        /**
         * 0 declares that the written data has no special contents such as file descriptors.
         */
        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
        }

        /**
         * Named CREATOR so that Kotlin exposes the companion as the static CREATOR field that
         * Parcel looks up when it rebuilds this type.
         */
        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // readString returns null only when null was written. Since message is a non-null
                // String, the !! holds for parcels produced by writeToParcel above.
                return Error(
                    parcel.readString()!!
                )
            }

            /**
             * Array factory required by Parcelable.Creator. The slots start as null and are filled
             * by the caller.
             */
            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OttPaymentAction(val ott: Ott) : CheckoutResult() {


        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes nothing of its own, so the parcel holds only Ott's fields. That is why
            // createFromParcel below hands the whole parcel straight to Ott.CREATOR.
            ott.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<OttPaymentAction> {
            override fun createFromParcel(parcel: Parcel): OttPaymentAction {
                return OttPaymentAction(
                    Ott.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<OttPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LaunchCustomTab(val url: String,val method: PaymentMethodModel) : CheckoutResult() {


        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // url goes first, then the payment method. createFromParcel reads in the same order;
            // swapping them would make the string read consume the method's data.
            out.writeString(url)
            method.writeToParcel(out,flags)
        }

        companion object CREATOR : Parcelable.Creator<LaunchCustomTab> {
            override fun createFromParcel(parcel: Parcel): LaunchCustomTab {
                return LaunchCustomTab(
                    parcel.readString()!!,
                    PaymentMethodModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LaunchCustomTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GooglePayPaymentAction(val action: PaymentActionSdkProvider,val method: PaymentMethodModel) : CheckoutResult() {


        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {

            // The SDK action precedes the method, matching the order of the two CREATOR calls in
            // createFromParcel.
            action.writeToParcel(out,flags)
            method.writeToParcel(out,flags)

        }

        companion object CREATOR : Parcelable.Creator<GooglePayPaymentAction> {
            override fun createFromParcel(parcel: Parcel): GooglePayPaymentAction {
                return GooglePayPaymentAction(
                    PaymentActionSdkProvider.CREATOR.createFromParcel(parcel),
                    PaymentMethodModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<GooglePayPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The default url of null lets callers omit it, but isGoldenFlow and method must still be
     * supplied.
     */
    data class ClickToPayPaymentAction(val url: String? = null, val isGoldenFlow:Boolean, val method: PaymentMethodModel) : CheckoutResult(){

        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeString accepts null and readString returns it, so the optional url needs no
            // presence flag.
            out.writeString(url)
            // The Boolean is stored as an int, true as 1 and false as 0. Reading treats any
            // nonzero value as true.
            out.writeInt(if (isGoldenFlow) 1 else 0)
            method.writeToParcel(out,flags)
        }

        companion object CREATOR : Parcelable.Creator<ClickToPayPaymentAction> {
            override fun createFromParcel(parcel: Parcel): ClickToPayPaymentAction {
                return ClickToPayPaymentAction(
                    url = parcel.readString(),
                    isGoldenFlow = parcel.readInt() != 0,
                    method = PaymentMethodModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ClickToPayPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries country data, the method and the country code, plus optional installments that are
     * written after a presence flag.
     */
    data class EnrolledCardPaymentAction(
        val countryData: SdkInformation,
        val method: PaymentMethodModel,
        val countryCode: String,
        val installments: InstallmentsModel?,
    ) : CheckoutResult(){

        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            countryData.writeToParcel(out,flags)
            method.writeToParcel(out,flags)
            out.writeString(countryCode)
            // Presence flag: a 0 on its own means null, while 1 is followed by the installments'
            // own fields. For example, a null value writes just 0, and the readInt() == 0 check in
            // createFromParcel then skips InstallmentsModel.CREATOR.
            if (installments == null) {
                out.writeInt(0)
            }else{
                out.writeInt(1)
                installments.writeToParcel(out,flags)
            }

        }
        companion object CREATOR : Parcelable.Creator<EnrolledCardPaymentAction> {
            override fun createFromParcel(parcel: Parcel): EnrolledCardPaymentAction {
                return EnrolledCardPaymentAction(
                    SdkInformation.CREATOR.createFromParcel(parcel),
                    PaymentMethodModel.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null  else InstallmentsModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EnrolledCardPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * banks is nullable, and null stays distinct from an empty list when the object is parceled
     * and rebuilt.
     */
    data class ApmPaymentAction(
        val countryData: SdkInformation,
        val method: PaymentMethodModel,
        val countryCode: String,
        val banks: List<PseBankModel>?
    ) : CheckoutResult(){

        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            countryData.writeToParcel(out,flags)
            method.writeToParcel(out,flags)
            out.writeString(countryCode)
            // Layout after countryCode: a flag, then a count, then each bank. Two banks write 1,
            // 2, bank0, bank1. An empty list writes 1, 0 and comes back as an empty list, while
            // null writes only 0 and comes back as null.
            if (this.banks == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt (this.banks.size)
                for (bank in banks){
                    bank.writeToParcel(out,flags)
                }

            }
        }
        companion object CREATOR : Parcelable.Creator<ApmPaymentAction> {
            override fun createFromParcel(parcel: Parcel): ApmPaymentAction {
                // The flag is read first and then the count. After that, map pulls one
                // PseBankModel per index through the creator that parcelableCreator finds for that
                // type.
                return ApmPaymentAction(
                    SdkInformation.CREATOR.createFromParcel(parcel),
                    PaymentMethodModel.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcelableCreator<PseBankModel>().createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<ApmPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * onlyCredit is a nullable Boolean, so it needs both a presence flag and a value in the
     * parcel.
     */
    data class OneStepCardPaymentAction(
        val countryData: SdkInformation,
        val onlyCredit: Boolean?,
        val method: PaymentMethodModel,
        val countryCode: String
    ) : CheckoutResult(){

        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            countryData.writeToParcel(out,flags)
            // The inner writeInt(1) runs while the argument is evaluated, so it lands before the
            // outer write. As a result, null writes 0, true writes 1 then 1, and false writes 1
            // then 0.
            out.writeInt(if (onlyCredit == null) 0 else {
                out.writeInt(1)
                if (onlyCredit) 1 else 0
            })
            method.writeToParcel(out,flags)
            out.writeString(countryCode)
        }

        companion object CREATOR : Parcelable.Creator<OneStepCardPaymentAction> {
            override fun createFromParcel(parcel: Parcel): OneStepCardPaymentAction {
                // The second argument mirrors that layout. A 0 flag gives null; otherwise the next
                // int decides between true (nonzero) and false.
                return OneStepCardPaymentAction(
                    SdkInformation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt () != 0,
                    PaymentMethodModel.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OneStepCardPaymentAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same fields and parcel layout as OneStepCardPaymentAction. The two differ only in type, so
     * callers can tell them apart with a when or an is check.
     */
    data class StepByStepCardPaymentAction(
        val countryData: SdkInformation,
        val onlyCredit: Boolean?,
        val method: PaymentMethodModel,
        val countryCode: String

    ) : CheckoutResult(){

        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            countryData.writeToParcel(out,flags)
            // Same evaluation order as in OneStepCardPaymentAction: the presence flag 1 is written
            // inside the argument before the outer writeInt stores the value.
            out.writeInt(if (onlyCredit == null) 0 else{
                out.writeInt(1)
                if (onlyCredit) 1 else 0
            })
            method.writeToParcel(out,flags)
            out.writeString(countryCode)

        }

        companion object CREATOR : Parcelable.Creator<StepByStepCardPaymentAction> {
            override fun createFromParcel(parcel: Parcel): StepByStepCardPaymentAction {
                // Reads in the order that writeToParcel wrote: country data, the optional
                // onlyCredit, the method, then the non-null country code.
                return StepByStepCardPaymentAction(
                    SdkInformation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null  else parcel.readInt() != 0,
                    PaymentMethodModel.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StepByStepCardPaymentAction?> {
                return arrayOfNulls(size)
            }
        }

    }
}
