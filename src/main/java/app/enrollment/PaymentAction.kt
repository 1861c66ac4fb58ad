/*
 * Defines the closed set of payment outcomes a screen can act on, each one Parcelable so it can
 * pass through an Android Parcel, such as saved state or an Intent extra. Each subclass writes
 * only its own payload, with no leading type tag. Reading it back depends on the caller choosing
 * the matching CREATOR, which Android does when the value is written with writeParcelable and read
 * with readParcelable. The form and redirect subclasses hand both writing and reading to the
 * wrapped EnrollmentAction's Parcelable code, so their byte layout is whatever that type defines.
 */
package app.enrollment

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.enrollment2.EnrollmentState
import enrollment.action.EnrollmentAction

/**
 * Because the class is sealed, a when over PaymentAction must cover every subclass below. A new
 * subclass needs writeToParcel, describeContents and a static CREATOR field, or the framework
 * cannot unparcel it.
 */
sealed class PaymentAction : Parcelable {
    /**
     * A payload-free outcome, kept as a singleton object so every Done in memory is the same
     * instance.
     */
    object Done : PaymentAction() {
        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the single int 1 as its whole payload, so it always takes exactly one int slot in
         * the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<Done> = object : Creator<Done> {
            override fun createFromParcel(parcel: Parcel): Done {

                // Reads and discards the int written above, so the parcel position moves past
                // exactly what writeToParcel added.
                parcel.readInt()
                // Returns the existing singleton rather than a new instance, so identity and
                // equality checks against Done still hold after a round trip.
                return Done
            }

            // Part of the Creator contract: it only allocates an empty array of the requested size
            // for the framework to fill.
            override fun newArray(size: Int): Array<Done?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries a non-null message string, which is its whole payload.
     */
    data class ShowError(val message: String) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The message is written as a single string, so a round trip gives back an equal
            // ShowError.
            out.writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowError> = object : Creator<ShowError> {
                override fun createFromParcel(parcel: Parcel): ShowError {

                    // The !! throws NullPointerException if the string read at this position is
                    // null, for example when the bytes came from a different layout.
                    val message = parcel.readString()!!
                    return ShowError(message)
                }

                override fun newArray(size: Int): Array<ShowError?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries one EnrollmentState value.
     */
    data class ShowStatus(val status: EnrollmentState) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stores the enum by constant name, not ordinal. Reordering the constants keeps
            // existing parcels readable, but renaming or removing one does not.
            out.writeString(status.name)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowStatus> = object : Creator<ShowStatus> {
                override fun createFromParcel(parcel: Parcel): ShowStatus {

                    // enumValueOf throws IllegalArgumentException when the stored name matches no
                    // current EnrollmentState constant.
                    val status = enumValueOf<EnrollmentState>(parcel.readString()!!)
                    return ShowStatus(status)
                }

                override fun newArray(size: Int): Array<ShowStatus?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps an OTP enrollment action. Its parcel bytes are exactly those of the wrapped action.
     */
    data class ShowOtpEnrollmentForm(val action: EnrollmentAction.OtpEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Delegates to the action, so any change to the action's own layout changes this
            // class's layout too.
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowOtpEnrollmentForm> = object : Creator<ShowOtpEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): ShowOtpEnrollmentForm {

                    // Reads with the action's own CREATOR, mirroring the delegated write, and !!
                    // fails fast if that creator returns null.
                    val action = EnrollmentAction.OtpEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowOtpEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<ShowOtpEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same delegation pattern, wrapping a custom-tab launch action.
     */
    data class LaunchCustomTabEnrollmentForm(val action: EnrollmentAction.LaunchCustomTabAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<LaunchCustomTabEnrollmentForm> = object : Creator<LaunchCustomTabEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): LaunchCustomTabEnrollmentForm {

                    // Must use the CREATOR of the same action type whose writeToParcel produced
                    // the bytes, or the fields are read out of order.
                    val action = EnrollmentAction.LaunchCustomTabAction.CREATOR.createFromParcel(parcel)
                    return LaunchCustomTabEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<LaunchCustomTabEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same delegation pattern, wrapping a step-by-step card enrollment action.
     */
    data class ShowStepByStepCardEnrollmentForm(val action: EnrollmentAction.StepByStepCardEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowStepByStepCardEnrollmentForm> = object : Creator<ShowStepByStepCardEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): ShowStepByStepCardEnrollmentForm {

                    val action = EnrollmentAction.StepByStepCardEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowStepByStepCardEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<ShowStepByStepCardEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same delegation pattern, wrapping a one-step card enrollment action.
     */
    data class ShowOneStepCardEnrollmentForm(val action: EnrollmentAction.OneStepCardEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowOneStepCardEnrollmentForm> = object : Creator<ShowOneStepCardEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): ShowOneStepCardEnrollmentForm {

                    val action = EnrollmentAction.OneStepCardEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowOneStepCardEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<ShowOneStepCardEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same delegation pattern, wrapping a 3-D Secure redirect action.
     */
    data class ShowThreeDSecureRedirect(val action: EnrollmentAction.ThreeDSecureRedirectEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowThreeDSecureRedirect> = object : Creator<ShowThreeDSecureRedirect> {
                override fun createFromParcel(parcel: Parcel): ShowThreeDSecureRedirect {

                    val action = EnrollmentAction.ThreeDSecureRedirectEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowThreeDSecureRedirect(action!!)
                }

                override fun newArray(size: Int): Array<ShowThreeDSecureRedirect?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same delegation pattern, wrapping an APM enrollment action.
     */
    data class ShowApmEnrollmentForm(val action: EnrollmentAction.ApmEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowApmEnrollmentForm> = object : Creator<ShowApmEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): ShowApmEnrollmentForm {

                    val action = EnrollmentAction.ApmEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowApmEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<ShowApmEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a RedirectEnrollmentAction, the same payload type that OpenNuPayApp uses below.
     */
    data class ShowRedirectEnrollmentForm(val action: EnrollmentAction.RedirectEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ShowRedirectEnrollmentForm> = object : Creator<ShowRedirectEnrollmentForm> {
                override fun createFromParcel(parcel: Parcel): ShowRedirectEnrollmentForm {

                    val action = EnrollmentAction.RedirectEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return ShowRedirectEnrollmentForm(action!!)
                }

                override fun newArray(size: Int): Array<ShowRedirectEnrollmentForm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds the same payload type as ShowRedirectEnrollmentForm, so both write identical bytes.
     * Which of the two comes back depends only on which CREATOR reads the parcel, usually chosen
     * by the class name that writeParcelable stores.
     */
    data class OpenNuPayApp(val action: EnrollmentAction.RedirectEnrollmentAction) : PaymentAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            action.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<OpenNuPayApp> = object : Creator<OpenNuPayApp> {
                override fun createFromParcel(parcel: Parcel): OpenNuPayApp {

                    // Reads with RedirectEnrollmentAction's CREATOR, matching the redirect payload
                    // written by writeToParcel above.
                    val action = EnrollmentAction.RedirectEnrollmentAction.CREATOR.createFromParcel(parcel)
                    return OpenNuPayApp(action!!)
                }

                override fun newArray(size: Int): Array<OpenNuPayApp?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
