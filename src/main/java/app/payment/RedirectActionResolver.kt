/*
 * Turns an enrollment into the next redirect step of the enrollment flow. handle normally uses the
 * action the given enrollment carries. The one exception is a pending enrollment waiting for an
 * additional step: handle first fetches a fresh copy from the engine by customer session and uses
 * that copy's action. In both cases a redirect action becomes a custom-tab launch for universal
 * links or a redirect action otherwise, and anything else becomes an error action.
 */
package app.payment

import android.content.Context
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentState
import app.enrollment2.EnrollmentSubState
import app.enrollment2.RedirectType
import app.model3.CustomerModel
import app.network.ApiResult
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine

class RedirectActionResolver : PayloadStrategy {

    companion object {
        suspend fun fetchActionAsync(
            engine: Engine,
            customerModel: CustomerModel,
            redirectActionResolver: RedirectActionResolver
        ): Enrollment? = fetchAction(engine, customerModel, redirectActionResolver)

        private suspend fun fetchAction(
            engine: Engine,
            customerModel: CustomerModel,
            redirectActionResolver: RedirectActionResolver
        ): Enrollment? {
            val result = engine.fetchEnrollment(customerModel.customerSession)

            return when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> result.data

                ApiResult.ResultStatus.ERROR -> {
                    // The failure message is stored on the resolver passed in, and the null result
                    // makes handle fall through to its error branch.
                    redirectActionResolver.errorMessage = result.message
                    null
                }
            }
        }
    }

    private var errorMessage: String? = null

    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment
    ): EnrollmentAction {
        // Any state other than PENDING, or PENDING with a different sub-state, keeps the given
        // enrollment and its own action with no fetch.
        if (enrollment.state != EnrollmentState.PENDING ||
            enrollment.subState != EnrollmentSubState.WAITING_ADDITIONAL_STEP) {
            val action = enrollment.action
            return if (action is app.enrollment3.RedirectAction) {
                buildRedirectResult(action, enrollment)
            } else {
                EnrollmentAction.ErrorAction("Action Not Redirect")
            }
        }

        // Only a pending enrollment waiting for an additional step gets here; the fetched copy
        // replaces it, and a failed fetch gives null, which ends in the error action.
        val initData = fetchAction(engine, customerModel, this)
        val action = initData?.action

        return if (action is app.enrollment3.RedirectAction) {
            buildRedirectResult(action, initData)
        } else {
            EnrollmentAction.ErrorAction("Action Not Redirect")
        }
    }

    private fun buildRedirectResult(action: app.enrollment3.RedirectAction, enrollment: Enrollment): EnrollmentAction {
        // Universal links launch a custom tab with just the initial URL, while every other URL
        // type hands the whole action on.
        return if (action.urlType == RedirectType.UNIVERSAL_LINK) {
            EnrollmentAction.LaunchCustomTabAction(action.initialUrl, enrollment)
        } else {
            EnrollmentAction.RedirectEnrollmentAction(action, enrollment)
        }
    }
}
