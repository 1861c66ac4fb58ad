/*
 * The contract through which the enrollment screens report submitted data, status changes and
 * redirect or OTP events to their host.
 */
package app.enrollment

import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.model3.Config
import app.model3.Extras

/** What the host of StartEnrollmentFragment is told as the enrollment moves on. */
interface CheckoutSheet {
    /**
     * Every argument after form defaults to null, so a caller passes only what its step collected,
     * for example submitForm(form, otp = code).
     */
    fun submitForm(
        form: Enrollment,
        card: EnrollmentCardInformation? = null,
        customer: EnrollmentCustomerPayer? = null,
        details: Extras? = null,
        metadata: Config? = null,
        otp: String? = null,
    )
    fun setStatus(code: String)
    fun setResult(resultCode: Int, status: String)
    fun retry()
    fun onRedirect()
    fun onRedirectCompleted(enrollment: Enrollment)
    fun onResendOtp()
    fun onExpireOtp()
    fun onNuPayException()
}
