/*
 * Hosts the payments SDK's enrollment inside an activity. startPaymentFlow saves the session and
 * country, gets the activity-scoped EnrollmentViewModel and shows StartEnrollmentFragment. The
 * fragment gets a CheckoutSheet that turns each of its callbacks into a view model call or a
 * restart. Loading and results reach the activity through PaymentFlowListener, and all suspending
 * work runs in the given coroutine scope.
 */
package paymentflow

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.enrollment.CheckoutSheet
import app.enrollment.EnrollmentViewModel
import app.enrollment.PaymentAction
import app.enrollment.StartEnrollmentFragment
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.model3.Config
import app.model3.Extras
import app.session3.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import prefs.PrefKey
import injection.inject

/** What the SDK's enrollment flow (startPaymentFlow) tells the activity that hosts it. */
interface PaymentFlowListener {
    fun showLoading(isLoading: Boolean)

    fun onPaymentResult(resultCode: Int, paymentStatus: String)
}

/**
 * Runs the enrollment of the customer registered in the SDK's container in StartEnrollmentFragment:
 * the first step comes from EnrollmentViewModel (or is newAction, the step a submitted form led to).
 * Forms and redirects go back to the view model and their next step restarts the flow with it; a
 * status code waits for the socket's status; retry and a new OTP start the enrollment again.
 */
fun startPaymentFlow(
    activity: ComponentActivity,
    showStatusScreen: Boolean,
    newAction: PaymentAction?,
    customerSession: String,
    countryCode: String,
    isEnrollment: Boolean,
    lifecycleCoroutineScope: CoroutineScope,
    paymentFlowListener: PaymentFlowListener,
    restartPayment: () -> Unit,
    restartEnrollment: (PaymentAction?) -> Unit,
    showFragment: (Fragment, Boolean) -> Unit,
) {
    // The activity clears both keys when the enrollment ends.
    activity.inject<PreferencesStore>().apply {
        // Saved before any enrollment call below is launched, so the whole flow finds both values
        // in the store.
        putString(activity, PrefKey.CustomerSessionKey, customerSession)
        putString(activity, PrefKey.CountryCodeKey, countryCode)
    }
    // Scoped to the activity: the factory runs only when no EnrollmentViewModel exists yet, so
    // repeated starts in one activity reuse the same instance and its state.
    val viewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = with(activity) {
            // Seven dependencies come from the activity's injector and are matched to the
            // constructor by position and inferred type.
            EnrollmentViewModel(
                inject(), inject(), inject(), inject(),
                inject(), inject(), inject()
            ) as T
        }
    })[EnrollmentViewModel::class.java]
    val sheet = object : CheckoutSheet {
        override fun submitForm(
            form: Enrollment,
            card: EnrollmentCardInformation?,
            customer: EnrollmentCustomerPayer?,
            details: Extras?,
            metadata: Config?,
            otp: String?,
        ) {
            lifecycleCoroutineScope.launch {
                paymentFlowListener.showLoading(true)
                // The next action, which may be null, goes to restartEnrollment once the
                // suspending call returns; loading is not switched off here.
                restartEnrollment(viewModel.continueEnrollment(activity, form, card, customer, details, otp, metadata))
            }
        }

        override fun setStatus(code: String) {
            viewModel.submitCode(code)
            lifecycleCoroutineScope.launch {
                // After the code is submitted, this waits for the first non-null value of the view
                // model's state and then restarts with a status action built from it.
                restartEnrollment(PaymentAction.ShowStatus(viewModel.stateFlow.filterNotNull().first()))
            }
        }

        override fun setResult(resultCode: Int, status: String) = paymentFlowListener.onPaymentResult(resultCode, status)

        override fun retry() = restartPayment()

        // Only hides the loader; the flow continues when onRedirectCompleted brings the enrollment
        // back.
        override fun onRedirect() = paymentFlowListener.showLoading(false)

        override fun onRedirectCompleted(enrollment: Enrollment) {
            lifecycleCoroutineScope.launch { restartEnrollment(viewModel.continueEnrollment(activity, enrollment)) }
        }

        // Resending and expiry of the OTP both restart the payment, as retry does.
        override fun onResendOtp() = restartPayment()

        override fun onExpireOtp() = restartPayment()

        override fun onNuPayException() = viewModel.cancelEnrollment()
    }
    lifecycleCoroutineScope.launch {
        paymentFlowListener.showLoading(true)
        // A given newAction skips initEnrollment, and showFragment then receives true; on a first
        // start it receives false.
        val action = newAction ?: viewModel.initEnrollment(activity, isEnrollment)
        paymentFlowListener.showLoading(false)
        // The sheet is set as the listener, so every fragment callback comes back to the handlers
        // above.
        showFragment(
            StartEnrollmentFragment.newInstance(showStatusScreen, false, action, viewModel.getCustomerModel())
                .apply { setListener(sheet) },
            newAction != null
        )
    }
}
