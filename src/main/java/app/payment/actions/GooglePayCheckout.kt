/*
 * Runs a Google Pay checkout in two asynchronous steps. startPayment stores the error callback and
 * asks the Wallet payments client whether the user can pay with the provider's currency, networks
 * and methods. Only a completed true answer builds a gateway payment request and calls
 * loadPaymentData. A load failure that Google Play services can resolve is handed to
 * resultLauncher as an IntentSender. Any other failure, a false answer or an exception from the
 * readiness task calls the stored onError. The context must be an Activity, because the payments
 * client is created from it in the constructor.
 */
package app.payment.actions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.di.injectOrNull
import app.enrollment3.PaymentActionSdkProvider
import app.model3.CheckoutModel
import app.ui.utils.PaymentRequestBuilder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest

class GooglePayCheckout(
    private val context: Context,
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>?
) {

    private val checkoutModel = injectOrNull<CheckoutModel>(context)
    /**
     * Set by startPayment before any asynchronous step begins, so the listeners read the callback
     * from the latest startPayment call; it stays null until then.
     */
    private var onError: (() -> Unit)? = null

    /**
     * The cast runs during construction, so building this class with a context that is not an
     * Activity throws ClassCastException.
     */
    private var paymentsClient = PaymentRequestBuilder.createPaymentsClient(context as Activity)

    private fun requestPayment(
        paymentActionSdkProvider: PaymentActionSdkProvider,
        context: Context
    ) {

        // The country code falls back to an empty string when no CheckoutModel is injected, and
        // the gateway name is lowercased before it is passed as the merchant account.
        val request = PaymentDataRequest.fromJson(
            PaymentRequestBuilder.buildGatewayPaymentDataRequest(
                paymentAmount = paymentActionSdkProvider.amount,
                paymentCurrency = paymentActionSdkProvider.currency,
                merchantAccount = paymentActionSdkProvider.gateway.lowercase(),
                gatewayMerchantId = paymentActionSdkProvider.merchantId,
                merchantName = paymentActionSdkProvider.merchantName ?: "",
                paymentCountryCode = checkoutModel?.countryCode ?: "",
                paymentMethods = paymentActionSdkProvider.paymentMethods,
                networks = paymentActionSdkProvider.supportedNetworks,
            ).toString()
        )

        // Only the failure path of the returned Task is listened to; its success value is not read
        // in this class.
        paymentsClient
            .loadPaymentData(request)
            .addOnFailureListener { handlePaymentError(it) }
    }

    private fun handlePaymentError(exception: Exception) {
        // A resolvable exception carries a resolution that has to be started from the UI; when
        // resultLauncher is null the request is built, but nothing is launched and onError is not
        // called.
        if (exception is ResolvableApiException) {
            try {
                val request = IntentSenderRequest.Builder(exception.resolution.intentSender).build()
                resultLauncher?.launch(request)
            } catch (e: Exception) {
                onError?.invoke()
            }
        } else {
            onError?.invoke()
        }
    }

    private fun checkReadyToPay(
        context: Context,
        actionSdkProvider: PaymentActionSdkProvider
    ) {
        val isReadyToPayJson = PaymentRequestBuilder.buildIsReadyToPayRequest(
            currency = actionSdkProvider.currency,
            networks = actionSdkProvider.supportedNetworks,
            paymentMethods = actionSdkProvider.paymentMethods
        )?.toString() ?: ""

        paymentsClient
            .isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson))
            .addOnCompleteListener { task ->
                onReadyToPayResult(
                    actionSdkProvider,
                    context,
                    task
                )
            }
    }

    private fun onReadyToPayResult(
        paymentActionSdkProvider: PaymentActionSdkProvider,
        context: Context,
        task: Task<Boolean>
    ) {
        // getResult rethrows an ApiException from the task or wraps any other failure; both are
        // caught, so a readiness error ends in onError and no payment request is made.
        val result = try {
            task.getResult(ApiException::class.java)
        } catch (e: Exception) {
            onError?.invoke()
            return
        }
        // true continues to the payment request, false calls onError, and a null result calls
        // neither.
        result?.let {
            if (it) {
                requestPayment(paymentActionSdkProvider, context)
            } else {
                onError?.invoke()
            }
        }
    }

    /**
     * The callback has to be supplied here because every later step runs inside Task listeners of
     * the payments client.
     */
    fun startPayment(actionSdkProvider: PaymentActionSdkProvider, onError: (() -> Unit)) {
        this.onError = onError
        checkReadyToPay(context, actionSdkProvider)
    }
}
