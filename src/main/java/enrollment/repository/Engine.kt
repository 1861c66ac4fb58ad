/*
 * Suspending enrollment and customer calls, all keyed by a customer session string; every call
 * returns an ApiResult except cancelEnrollment.
 */
package enrollment.repository

import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.model3.Config
import app.model3.Extras
import app.countries2.SdkInformation
import app.network.ApiResult
import app.settings2.SDKSettings

/** The enrollment calls of the payments SDK, each keyed by the customer session. */
interface Engine {
    /**
     * This is the session-only overload; the other fetchEnrollment also sends card, payer, extras,
     * reference and config, each of them optional.
     */
    suspend fun fetchEnrollment(customerSession: String): ApiResult<Enrollment>

    /** Sends the collected card, payer and extras; the server answers with the enrollment as it now stands. */
    suspend fun fetchEnrollment(
        customerSession: String,
        card: EnrollmentCardInformation?,
        payer: EnrollmentCustomerPayer?,
        extras: Extras?,
        reference: String?,
        config: Config?,
    ): ApiResult<Enrollment>

    suspend fun requestEnrollment(customerSession: String): ApiResult<Enrollment>

    /**
     * Returns the SDKSettings type, not the SdkInformation that loadCustomer returns.
     */
    suspend fun requestSettings(customerSession: String): ApiResult<SDKSettings>

    /** The customer's wallet token (the SDK information it answers). */
    suspend fun loadCustomer(customerSession: String): ApiResult<SdkInformation>

    /** The customer's enrolled payment methods. */
    suspend fun fetchCustomer(customerSession: String): ApiResult<Enrollment>

    /**
     * Returns no ApiResult, so failures reach the caller only as thrown exceptions, if at all.
     */
    suspend fun cancelEnrollment(customerSession: String)
}
