/*
 * Starts one pass of the payment flow from an activity, and is built to be entered again. Every
 * path that needs a fresh decision ends in startSecurityChallenge. The state that a pass leaves
 * behind comes from the SDK container rather than from this function: the CheckoutModel, whose
 * paymentSelected a method pick rewrites, and the CardFormViewModel, which receives a typed card.
 * The loading flag goes on at entry and off once the server answer is in, before any fragment is
 * shown or any result is reported. In the continued branch, the activity-scoped PaymentViewModel
 * outlasts each pass, and continueSheet turns ContinueCheckoutFragment's callbacks into server
 * calls, listener results or a restart.
 */
package flow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.CheckoutResult
import app.checkout2.ExtendedSessionCreator
import app.checkout3.CheckoutSheet
import app.checkout3.ContinueCheckoutFragment
import app.checkout3.PaymentViewModel
import app.enrollment3.PaymentActionForm
import app.payment.ui.PaymentCardOneStepForm
import app.payment.unfolded.CardFormViewModel
import app.locale.LocaleContextWrapper
import app.model3.CheckoutModel
import app.model3.PaymentModel
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.PaymentFlowListener
import ui.components.PaymentSelected
import injection.inject

/**
 * Runs the payment of the checkout registered in the SDK's container. A new payment goes through
 * ExtendedSessionCreator: a one-time token ends the flow with the token, an error with -2 "FAIL", a new
 * card's action shows its card form, and a result that needs a form this flow can't show with -2 "INTERNAL_ERROR". A continued payment asks
 * PaymentViewModel for its next action and shows it in ContinueCheckoutFragment, whose results reach the
 * listener. startSecurityChallenge runs the whole flow again (a method picked again, an action's page closed, an error dismissed).
 */
fun ComponentActivity.runPayment(
    allowShowPaymentStatus: Boolean,
    fromContinueCheckout: Boolean,
    coroutineScope: CoroutineScope,
    paymentFlowListener: PaymentFlowListener,
    startSecurityChallenge: () -> Unit,
    showFragment: (Fragment) -> Unit,
) {
    // It is handed to the view model's factory and to ContinueCheckoutFragment in the continued
    // branch, and to ExtendedSessionCreator for a new payment.
    val checkoutModel = inject<CheckoutModel>()
    // Set before either branch starts its async work; each branch clears it as soon as its server
    // call returns.
    paymentFlowListener.onLoadingChanged(true)
    if (fromContinueCheckout) {
        // ViewModelProvider keys the model on this activity: the factory runs only when no
        // PaymentViewModel is stored yet, so a rerun of the flow reuses the stored one along with
        // its state.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(
                checkoutModel, inject(), inject(), inject(),
                inject(), inject(), inject()
            ) as T
        })[PaymentViewModel::class.java]
        coroutineScope.launch {
            val action = viewModel.continuePayment(this@runPayment)
            paymentFlowListener.onLoadingChanged(false)
            showFragment(
                ContinueCheckoutFragment.newInstance(allowShowPaymentStatus, false, action, checkoutModel, action.paymentModel)
                    .apply {
                        // The callback is attached before showFragment receives the fragment, and
                        // it is built with action.paymentModel, so submitted details go under that
                        // payment's code.
                        setPaymentCallback(continueSheet(viewModel, coroutineScope, paymentFlowListener, startSecurityChallenge, action.paymentModel))
                    }
            )
        }
        return
    }
    coroutineScope.launch {
        // The launched coroutine's own scope is passed in next to the language code from
        // LocaleContextWrapper; the other arguments come from the container.
        val result = inject<ExtendedSessionCreator>().create(
            this@runPayment, checkoutModel, inject(), LocaleContextWrapper.getLanguageCode(this@runPayment),
            inject(), inject(), inject(), this, null, false
        )
        // Cleared before the result is read, so the spinner is already off when the card form
        // appears or when the listener gets an outcome.
        paymentFlowListener.onLoadingChanged(false)
        // A one-time token is reported with its additionalData, and with mapProcessResponse only
        // when additionalData is null.
        when (result) {
            is CheckoutResult.OttPaymentAction ->
                paymentFlowListener.onOneTimeToken(result.ott.token, result.ott.additionalData ?: result.ott.mapProcessResponse)
            is CheckoutResult.Error -> paymentFlowListener.onPaymentResult(-2, "FAIL", null)
            is CheckoutResult.OneStepCardPaymentAction -> showFragment(CardFormFragment().apply {
                // bundleOf stores the result as a Parcelable, and CardFormFragment reads it back
                // under the same "action" key.
                arguments = bundleOf("action" to result)
                // Closing the form reports RESULT_CANCELED (0) with "CANCELED_BY_USER", the same
                // outcome that continueSheet reports on dismiss.
                onClose = { paymentFlowListener.onPaymentResult(Activity.RESULT_CANCELED, "CANCELED_BY_USER", null) }
                // CardFormFragment calls onPay only after it has stored the card in
                // CardFormViewModel, so the rerun starts with the card already in place.
                onPay = startSecurityChallenge
            })
            else -> paymentFlowListener.onPaymentResult(-2, "INTERNAL_ERROR", null)
        }
    }
}

/** A new card's form (the one-step card action): the filled form is kept as the card to pay with, and the flow runs again. */
class CardFormFragment : Fragment() {
    var onClose: () -> Unit = {}
    var onPay: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = ComposeView(requireContext()).apply {
        // Precondition: the arguments hold the one-step action under "action"; without it, the !!
        // throws a NullPointerException while the view is being created.
        val action = requireArguments().getParcelable<CheckoutResult.OneStepCardPaymentAction>("action")!!
        val method = action.method
        val form = PaymentActionForm(method.type, method.name, method.urlImage, customerData = method.customerData,
            countryCode = action.countryCode, requiredFields = method.requiredFields)
        setContent {
            // Both callbacks are read when they are invoked, not when the content is composed
            // (through the { onClose() } wrapper and the submit lambda), so values assigned to
            // onClose and onPay later still take effect.
            PaymentCardOneStepForm(activity = requireActivity(), sdkInformation = action.countryData, ocrViewModel = context.inject(),
                paymentActionForm = form, onClose = { onClose() }) { card -> context.inject<CardFormViewModel>().updateInfo(card); onPay() }
        }
    }
}

/** ContinueCheckoutFragment's host: payment details and cancels go to the server, results to the listener. */
private fun continueSheet(
    viewModel: PaymentViewModel,
    scope: CoroutineScope,
    listener: PaymentFlowListener,
    restart: () -> Unit,
    paymentModel: PaymentModel?,
): CheckoutSheet = object : CheckoutSheet {
    // An action's page closes the sheet once it reaches its success or error URL: the flow runs again and reads the payment's outcome.
    override fun close() = restart()

    override fun dismiss() = listener.onPaymentResult(Activity.RESULT_CANCELED, "CANCELED_BY_USER", null)

    override fun selectMethod(code: String) {
        // The pick is written before restart, so the rerun finds it in the checkout model; the
        // second field of PaymentSelected is left null.
        viewModel.checkoutModel.paymentSelected = PaymentSelected(code, null)
        restart()
    }

    override fun submit(context: Context, paymentMethodType: String?, status: String?, value: String?) {
        // With no type given, the current selection's type is used again; either way the pick goes
        // through selectMethod, so the flow restarts.
        selectMethod(paymentMethodType ?: viewModel.checkoutModel.paymentSelected.paymentMethodType)
    }

    override fun submitPayment(context: Context, details: PaymentMethodDetailsDTO) {
        // A null payment code or detail type becomes an empty string; the call is launched in the
        // caller's scope, so this callback returns at once.
        scope.launch { viewModel.sendPaymentDetails(paymentModel?.code.orEmpty(), details.type.orEmpty(), details) }
    }

    // The action's own screen reports its start and the finish.
    override fun onPaymentActionStarted(code: String) {}

    // A cancel goes only to the view model; the listener is not told about it here.
    override fun onPaymentCanceled(reason: String) = viewModel.abandonPayment(reason)

    override fun onPaymentResult(resultCode: Int, paymentStatus: String, paymentSubStatus: String?) =
        listener.onPaymentResult(resultCode, paymentStatus, paymentSubStatus)

    override fun onCheckoutFinishing() {}

    // Uses the paymentModel passed in with the resume, not the one captured when the sheet was
    // built.
    override fun onCheckoutResumed(context: Context, paymentModel: PaymentModel?) =
        viewModel.connectSocketIfNeeded(context, paymentModel)

    override fun onErrorDismissed() = restart()
}
