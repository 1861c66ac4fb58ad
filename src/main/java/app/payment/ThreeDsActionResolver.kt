/*
 * Runs the 3-D Secure setup step of an enrollment and reports where it ended up. handle makes
 * three engine fetches in a fixed order. The first must return a setup action. If that action has
 * a token, provider and collect URL, the collection web view runs with them. A second fetch
 * follows with five null arguments, and only its status is checked. A third fetch returns the
 * enrollment that is mapped to the result. fetchAction writes errorMessage on failure, and handle
 * reads that value straight after the failed call to build its error text.
 */
package app.payment

import android.content.Context
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentSubState
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.model3.CustomerModel
import app.network.ApiResult
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import payment.threeds.runCollectionWebView

class ThreeDsActionResolver : PayloadStrategy {

    companion object {
        suspend fun fetchActionAsync(
            threeDsActionResolver: ThreeDsActionResolver,
            engine: Engine,
            customerModel: CustomerModel
        ): Enrollment? = threeDsActionResolver.fetchAction(engine, customerModel)
    }

    private var errorMessage: String? = null

    private suspend fun fetchAction(
        engine: Engine,
        customerModel: CustomerModel
    ): Enrollment? {
        val result = engine.fetchEnrollment(customerModel.customerSession)

        return when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> result.data

            ApiResult.ResultStatus.ERROR -> {
                errorMessage = result.message
                null
            }
        }
    }

    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment
    ): EnrollmentAction {
        // A failed first fetch reports the server message when there was one, or else a fixed
        // fallback.
        val initData = fetchAction(engine, customerModel)
            ?: return EnrollmentAction.ErrorAction(
                errorMessage ?: "Failed to get payment method information"
            )

        // The error names the class of whatever action came back, or shows null when the
        // enrollment has no action.
        val action = initData.action as? PaymentActionThreeDSecureSetup
            ?: return EnrollmentAction.ErrorAction(
                "Expected PaymentActionThreeDSecureSetup but got: ${initData.action?.javaClass?.name}"
            )

        // Run the 3DS setup collection only when all its parameters are present
        val accessToken = action.token
        val sessionId = action.provider
        val url = action.collectUrl

        // If any of the three values is null or empty, collection is skipped and the flow goes
        // straight on to the next fetch.
        if (!accessToken.isNullOrEmpty() && !sessionId.isNullOrEmpty() && !url.isNullOrEmpty()) {
            // An unset timeout falls back to 3000 ms.
            val timeout = action.timeoutValue ?: 3000L
            runCollectionWebView(
                url = url,
                timeoutMs = timeout,
                jwt = accessToken,
                provider = sessionId,
                context = context
            )
        }

        val customerSession = customerModel.customerSession
        // The returned data of this call is never read, and only its status decides whether the
        // flow continues.
        val headEnrollment = engine.fetchEnrollment(
            customerSession,
            null,
            null,
            null,
            null,
            null
        )

        // An error stops here with the server message, or with an empty message when none is
        // given.
        if (headEnrollment.status == ApiResult.ResultStatus.ERROR) {
            return EnrollmentAction.ErrorAction(headEnrollment.message ?: "")
        }

        // The third fetch reads the enrollment as it stands after collection, and a failure
        // reports the message that this fetch just stored.
        val finalEnrollment = fetchAction(engine, customerModel)
            ?: return EnrollmentAction.ErrorAction(
                errorMessage ?: "Failed to get final enrollment status"
            )

        return buildEnrollmentResult(finalEnrollment)
    }

    private fun buildEnrollmentResult(enrollment: Enrollment): EnrollmentAction {
        val action = enrollment.action
        // Both conditions are needed: a 3DS redirect action whose sub-state differs from
        // WAITING_ADDITIONAL_STEP, or any other action, is reported as a plain status result.
        return if (action is PaymentActionThreeDSecureRedirect &&
            enrollment.subState == EnrollmentSubState.WAITING_ADDITIONAL_STEP) {
            EnrollmentAction.ThreeDSecureRedirectEnrollmentAction(action, enrollment)
        } else {
            EnrollmentAction.EnrollmentStatusAction(enrollment)
        }
    }
}
