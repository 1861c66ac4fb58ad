/*
 * Represents each payment step as a Parcelable value, so that a step and its optional payment
 * model can be written to a Parcel and rebuilt from it. Every subclass is a data class with the
 * same hand-written pair. writeToParcel writes the subclass's own fields in a fixed order, then a
 * presence flag for the model, then the model's fields when it is present. A constructor taking a
 * Parcel reads them back in exactly that order, and a CREATOR companion gives that constructor to
 * the framework. Nested action objects and the UI model are written inline by their own
 * writeToParcel and read back by their own creators, so each class's read order must match its
 * write order field by field.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.enrollment3.PaymentInfoAction as ActionInfo
import app.enrollment3.PaymentActionCode
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionSdkProvider
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.model3.PaymentActionHtmlRender
import app.model3.PaymentModel
import app.model3.PaymentState
import app.model3.PaymentSubState
import app.model3.UiModel
import kotlinx.parcelize.parcelableCreator

/**
 * Being sealed fixes the set of subtypes. When a value is written with Parcel.writeParcelable, the
 * concrete subclass name is stored, and that subclass's CREATOR is the one used to read it back.
 */
sealed class PaymentAction : Parcelable {
    /**
     * Each subclass overrides this with a nullable model, so code holding any PaymentAction can
     * pass the model along without checking the subtype. Null is allowed and is encoded as a 0
     * flag.
     */
    abstract val paymentModel : PaymentModel?

    data class GetPaymentState(override val paymentModel : PaymentModel?) : PaymentAction() {
        // The companion must be named CREATOR so that Kotlin emits a static CREATOR field on the
        // class, which the Android Parcelable contract looks up when reading. Every subclass
        // repeats this pattern.
        companion object CREATOR : Parcelable.Creator<GetPaymentState> {
            /**
             * Delegates to the Parcel constructor, so the read order is defined in one place per
             * class.
             */
            override fun createFromParcel(parcel: Parcel): GetPaymentState {
                return GetPaymentState(parcel)
            }

            /**
             * Parcelable.Creator requires this method for typed arrays; for example, size 3 yields
             * an array of three nulls for the caller to fill.
             */
            override fun newArray(size: Int): Array<GetPaymentState?> {
                return arrayOfNulls(size)
            }
        }

        // Reads the presence flag: 0 means the model was null, and any other value means the
        // model's fields follow. The model is read through its creator directly, not through
        // readParcelable, because writeToParcel stores no class name; the stored data must
        // therefore come from exactly PaymentModel.writeToParcel.
        constructor(parcel : Parcel): this(parcel.readInt().let {
            if(it==0) null
            else parcelableCreator<PaymentModel>().createFromParcel(parcel)
        })

        // Returning 0 declares that the flattened form holds no special objects such as file
        // descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // The layout here is only the flag plus the optional model: GetPaymentState(null) writes a
        // single int 0, while a non-null model writes 1 followed by whatever
        // PaymentModel.writeToParcel emits.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // let returns the Unit result of writeToParcel, which is non-null, so the elvis branch
            // runs only when paymentModel itself is null. Exactly one flag is written in either
            // case.
            paymentModel?.let {
                out.writeInt(1)
                // Passes the caller's flags on unchanged, so the nested model is written under the
                // same write flags.
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }
    /**
     * The layout is state name, subState name, flag, then the optional model.
     */
    data class ReturnPaymentStatus(val state: PaymentState, val subState: PaymentSubState, override val paymentModel : PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ReturnPaymentStatus> {
            override fun createFromParcel(parcel: Parcel): ReturnPaymentStatus {
                return ReturnPaymentStatus(parcel)
            }

            override fun newArray(size: Int): Array<ReturnPaymentStatus?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Both enums are stored by constant name and restored with valueOf, which throws
         * IllegalArgumentException for an unknown name. If a constant is renamed, a parcel written
         * with the old name can no longer be read. The !! cannot fail on data written by this
         * class, because name is never null.
         */
        constructor(parcel : Parcel) : this(
            PaymentState.valueOf(parcel.readString()!!),
            PaymentSubState.valueOf(parcel.readString()!!),
            parcel.readInt().let { if(it==0) null
            else parcelableCreator<PaymentModel>().createFromParcel(parcel) }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The order state then subState must match the two readString calls in the Parcel
            // constructor; both are plain strings, so a swap would go unnoticed until valueOf
            // runs.
            out.writeString(state.name)
            out.writeString(subState.name)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }
    /**
     * The layout is message, flag, then the model. For example, ErrorAction("Timeout", null)
     * writes "Timeout" and then 0, and reading returns the same message with a null model.
     */
    data class ErrorAction(val message : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ErrorAction> {
            override fun createFromParcel(parcel: Parcel): ErrorAction {
                return ErrorAction(parcel)
            }

            override fun newArray(size: Int): Array<ErrorAction?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Kotlin evaluates constructor arguments from left to right, which is what lines the reads
         * up with the writes: the message string first, then the flag.
         */
        constructor(parcel:Parcel): this(parcel.readString()!!,
            parcel.readInt().let { if(it==0) null
            else parcelableCreator<PaymentModel>().createFromParcel(parcel) }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * @customerSession generate customer session
     * @paymentModel paymentModel if want to pass along
     */
    data class StartEnrollmentFlow(val customerSession : String, val countryCode : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<StartEnrollmentFlow> {
            override fun createFromParcel(parcel: Parcel): StartEnrollmentFlow {
                return StartEnrollmentFlow(parcel)
            }

            override fun newArray(size: Int): Array<StartEnrollmentFlow?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * customerSession is read before countryCode, matching the write order. Both are plain
         * strings, so swapping either the reads or the writes would silently exchange the two
         * values instead of failing.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let { if(it==0) null
            else parcelableCreator<PaymentModel>().createFromParcel(parcel) }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(customerSession)
            out.writeString(countryCode)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }


    /**
     * The layout is url, code, flag, then the model; the reads in the Parcel constructor follow
     * the same sequence.
     */
    data class LaunchExternalApp(val url : String, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<LaunchExternalApp> {
            override fun createFromParcel(parcel: Parcel): LaunchExternalApp {
                return LaunchExternalApp(parcel)
            }

            override fun newArray(size: Int): Array<LaunchExternalApp?> {
                return arrayOfNulls(size)
            }
        }

        constructor(parcel : Parcel): this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeString(code)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * Here the members appear in a different order from the sibling classes, with the CREATOR
     * last. Source order does not matter; only the sequence url, code, flag, model inside
     * writeToParcel and the constructor must agree.
     */
    data class LaunchCustomTab(val url: String, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeString(code)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }

        /**
         * A null string at either position, which writeToParcel never writes for these non-null
         * fields, would make !! throw NullPointerException.
         */
        constructor(parcel : Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            })

        companion object CREATOR : Parcelable.Creator<LaunchCustomTab> {
            override fun createFromParcel(parcel: Parcel): LaunchCustomTab {
                return LaunchCustomTab(parcel)
            }

            override fun newArray(size: Int): Array<LaunchCustomTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The layout is url, isPdf as an int, code, flag, then the model. Because the boolean sits
     * between the two strings, the reader must take an int between the two readString calls.
     */
    data class LaunchFallbackApp(val url : String, val isPdf : Boolean, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<LaunchFallbackApp> {
            override fun createFromParcel(parcel: Parcel): LaunchFallbackApp {
                return LaunchFallbackApp((parcel))
            }

            override fun newArray(size: Int): Array<LaunchFallbackApp?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reading with != 0 treats any non-zero int as true. For example, isPdf = true is written
         * as 1 and read back as true, and 0 is read back as false.
         */
        constructor(parcel : Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            // Booleans are stored as an int here, 1 or 0, so the reader uses readInt and not a
            // byte or boolean read.
            out.writeInt(if(isPdf) 1 else 0)
            out.writeString(code)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }


    /**
     * Four non-null strings are written in the order initialUrl, successUrl, errorUrl, code, then
     * the flag and the optional model.
     */
    data class LaunchWebView(val initialUrl : String,
                             val successUrl : String,
                             val errorUrl : String,
                             val code : String,
                             override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<LaunchWebView> {
            override fun createFromParcel(parcel: Parcel): LaunchWebView {
                return LaunchWebView(parcel)
            }

            override fun newArray(size: Int): Array<LaunchWebView?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The three URL strings have the same type, so only the position of each readString tells
         * them apart; it must follow the writeToParcel sequence exactly.
         */
        constructor(parcel : Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(initialUrl)
            out.writeString(successUrl)
            out.writeString(errorUrl)
            out.writeString(code)
            paymentModel?.let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * show payment screen that has google pay button
     */
    data class ShowGooglePayScreen(val action: PaymentActionSdkProvider,
                                   val code: String,
                                   override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowGooglePayScreen> {
            override fun createFromParcel(parcel: Parcel): ShowGooglePayScreen {
                return ShowGooglePayScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowGooglePayScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The nested action is read first by its own CREATOR. That CREATOR must consume exactly
         * what action.writeToParcel produced; otherwise code and the flag would be read from the
         * wrong positions.
         */
        constructor(parcel: Parcel) : this(
            PaymentActionSdkProvider.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it == 0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )


        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The nested action is written inline without a class name or length, which is why the
            // reader calls PaymentActionSdkProvider.CREATOR directly.
            action.writeToParcel(out, flags)
            out.writeString(code)
            paymentModel ?. let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * shows static info screen
     */
    data class ShowStaticInfoScreen(val action : ActionInfo, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowStaticInfoScreen> {
            override fun createFromParcel(parcel: Parcel): ShowStaticInfoScreen {
                return ShowStaticInfoScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowStaticInfoScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ActionInfo is the import alias for PaymentInfoAction. Its creator reads the inline block
         * that action.writeToParcel wrote, and then code and the flag follow.
         */
        constructor(parcel: Parcel) : this(
            ActionInfo.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel?.let{
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * shows otp screen
     */
    data class ShowStaticOtpScreen(val action: PaymentActionOtp, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowStaticOtpScreen> {
            override fun createFromParcel(parcel: Parcel): ShowStaticOtpScreen {
                return ShowStaticOtpScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowStaticOtpScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This follows the same inline pattern, using PaymentActionOtp's creator for the leading
         * block, then code and the model flag.
         */
        constructor(parcel : Parcel) : this(
            PaymentActionOtp.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it == 0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int = 0


        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel ?. let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    /**
     * shows a screen built from the given ui model
     */
    data class ShowDynamicScreen(val ui: UiModel, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowDynamicScreen> {
            override fun createFromParcel(parcel: Parcel): ShowDynamicScreen {
                return ShowDynamicScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowDynamicScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The UI model is read through parcelableCreator, which resolves UiModel's own creator.
         * Since ui.writeToParcel stores no class name, the data must have been written by UiModel
         * itself.
         */
        constructor(parcel: Parcel) : this(
            parcelableCreator<UiModel>().createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The ui block comes first, so any change to UiModel's parcel layout shifts where code
            // and the flag are read from in this class.
            ui.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel?.let{
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }


    /**
     * shows user an html screen
     */
    data class ShowHtmlRenderScreen(val action : PaymentActionHtmlRender, val code : String, override val paymentModel: PaymentModel?) : PaymentAction() {
        /**
         * The layout is the inline PaymentActionHtmlRender block, code, flag, then the optional
         * model, read in that order.
         */
        constructor(parcel: Parcel) : this(
            PaymentActionHtmlRender.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel ?. let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<ShowHtmlRenderScreen> {
            override fun createFromParcel(parcel: Parcel): ShowHtmlRenderScreen {
                return ShowHtmlRenderScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowHtmlRenderScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * shows html rendering screen derived from the html response
     */
    data class ShowHtmlRequestScreen(val successUrl: String,
                                     val errorUrl : String,
                                     val htmlResponse : String,
                                     val code : String,
                                     override val paymentModel: PaymentModel?) : PaymentAction() {
        /**
         * Four strings are read in the order successUrl, errorUrl, htmlResponse, code, matching
         * writeToParcel, followed by the flag and the model.
         */
        constructor(parcel : Parcel): this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )
        override fun describeContents(): Int {
            return 0
        }

        /**
         * htmlResponse is stored whole as a single string, so its entire length goes into the
         * Parcel together with the other fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(successUrl)
            out.writeString(errorUrl)
            out.writeString(htmlResponse)
            out.writeString(code)
            paymentModel?.let{
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<ShowHtmlRequestScreen> {
            override fun createFromParcel(parcel: Parcel): ShowHtmlRequestScreen {
                return ShowHtmlRequestScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowHtmlRequestScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ShowThreeDSecureRedirectScreen(val action : PaymentActionThreeDSecureRedirect, val code: String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowThreeDSecureRedirectScreen> {
            override fun createFromParcel(parcel: Parcel): ShowThreeDSecureRedirectScreen {
                return ShowThreeDSecureRedirectScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowThreeDSecureRedirectScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The PaymentActionThreeDSecureRedirect block is read by its creator, followed by code and
         * the model flag, mirroring writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            PaymentActionThreeDSecureRedirect.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel ?. let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }

    data class ShowStaticCodeScreen(val action : PaymentActionCode, val code: String, override val paymentModel: PaymentModel?) : PaymentAction() {
        companion object CREATOR : Parcelable.Creator<ShowStaticCodeScreen> {
            override fun createFromParcel(parcel: Parcel): ShowStaticCodeScreen {
                return ShowStaticCodeScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShowStaticCodeScreen?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The PaymentActionCode block is read first by its creator, then code, then the presence
         * flag for the optional model.
         */
        constructor(parcel : Parcel) : this(
            PaymentActionCode.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt().let {
                if(it==0) null
                else parcelableCreator<PaymentModel>().createFromParcel(parcel)
            }
        )


        override fun describeContents(): Int = 0

        /**
         * The write order is action block, code, flag, model; it must stay identical to the Parcel
         * constructor above.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out,flags)
            out.writeString(code)
            paymentModel ?. let {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            } ?: out.writeInt(0)
        }
    }
}
