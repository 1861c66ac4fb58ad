/*
 * A sealed set of parcelable enrollment results. Each subtype writes its fields in a fixed order,
 * and its CREATOR, built by the private creator helper, reads them back in the same order through
 * the shared action and enrollment readers. Those readers assert non-null, so a null written in a
 * field's place throws on read.
 */
package enrollment.action

import android.os.Parcel
import android.os.Parcelable
import app.enrollment2.Enrollment
import app.enrollment3.Action2
import app.enrollment3.RedirectAction

/** What the enrollment flow does next, as the strategies and resolvers decide it from the enrollment. */
sealed class EnrollmentAction : Parcelable {
    /**
     * No subtype has file descriptors to declare, so this one override serves them all.
     */
    override fun describeContents(): Int = 0

    data class ErrorAction(val message: String) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(message)

        companion object {
            // @JvmField puts CREATOR in a static field on ErrorAction, which is where Parcelable
            // looks it up.
            @JvmField val CREATOR = creator { ErrorAction(it.readString()!!) }
        }
    }

    data object Completed : EnrollmentAction() {
        /**
         * There is nothing to write because the reader returns the singleton, so identity survives
         * a round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        @JvmField val CREATOR = creator { Completed }
    }

    data class EnrollmentStatusAction(val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { EnrollmentStatusAction(it.enrollment()) }
        }
    }

    data class LaunchCustomTabAction(val url: String, val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order matters: the url is read before the enrollment.
            dest.writeString(url)
            dest.writeParcelable(enrollment, flags)
        }

        companion object {
            @JvmField val CREATOR = creator { LaunchCustomTabAction(it.readString()!!, it.enrollment()) }
        }
    }

    data class RedirectEnrollmentAction(val action: RedirectAction, val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.write(action, enrollment, flags)

        companion object {
            // The action is read as Action2 and cast back; a parcel holding another Action2
            // subtype throws ClassCastException here.
            @JvmField val CREATOR = creator { RedirectEnrollmentAction(it.action() as RedirectAction, it.enrollment()) }
        }
    }

    /** The OTP form to show; action is the PaymentActionOtp. */
    data class OtpEnrollmentAction(val action: Action2, val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.write(action, enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { OtpEnrollmentAction(it.action(), it.enrollment()) }
        }
    }

    /** The 3DS challenge to open; action is the PaymentActionThreeDSecureRedirect. */
    data class ThreeDSecureRedirectEnrollmentAction(val action: Action2, val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.write(action, enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { ThreeDSecureRedirectEnrollmentAction(it.action(), it.enrollment()) }
        }
    }

    data class ApmEnrollmentAction(val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { ApmEnrollmentAction(it.enrollment()) }
        }
    }

    data class OneStepCardEnrollmentAction(val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { OneStepCardEnrollmentAction(it.enrollment()) }
        }
    }

    data class StepByStepCardEnrollmentAction(val enrollment: Enrollment) : EnrollmentAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(enrollment, flags)

        companion object {
            @JvmField val CREATOR = creator { StepByStepCardEnrollmentAction(it.enrollment()) }
        }
    }
}

/**
 * Writes the action first and then the enrollment, so the action and enrollment readers must be
 * called in that order.
 */
private fun Parcel.write(action: Action2, enrollment: Enrollment, flags: Int) {
    writeParcelable(action, flags)
    writeParcelable(enrollment, flags)
}

/**
 * Uses Action2's class loader so the concrete subtype can be found; !! turns a null entry into a
 * NullPointerException.
 */
private fun Parcel.action(): Action2 = readParcelable(Action2::class.java.classLoader)!!

private fun Parcel.enrollment(): Enrollment = readParcelable(Enrollment::class.java.classLoader)!!

/**
 * Type erasure prevents building an Array<T>, so an Any array is cast and the unchecked warning is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> creator(read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
}
