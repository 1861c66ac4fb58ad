/*
 * Drives a Google Pay payment with a tokenization-based request. startPayment stores the error
 * callback, and checkReadyToPay builds a readiness request from the provider's currency, method
 * type and first card network. The completion listener then decides whether to call
 * loadPaymentData. A false readiness answer stops the flow only in the production environment; in
 * any other environment the payment is requested anyway. Resolvable load failures go to
 * resultLauncher as an IntentSender, and every other failure ends in onError. The context must be
 * an Activity for the payments client, and the SDK environment is read once at construction.
 */
package app.payment.actions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.config.Environment
import app.di.injectOrNull
import app.enrollment3.PaymentActionSdkProvider
import app.model3.CheckoutModel
import app.sdk.SdkClient
import app.ui.utils.PaymentRequestBuilder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest

class GooglePayHandler(
    private val context: Context,
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>?
) {

    private val checkoutModel = injectOrNull<CheckoutModel>(context)
    private val paymentsClient = PaymentRequestBuilder.createPaymentsClient(context as Activity)
    private var onError: (() -> Unit)? = null
    /**
     * Read once per handler, so the production check below uses the environment that was current
     * when this object was created.
     */
    private val environment = SdkClient.getInstance(context).environment

    private fun requestPayment(paymentActionSdkProvider: PaymentActionSdkProvider) {
        // Only the first entry of paymentMethods is passed as the allowed card networks, and the
        // provider's method type is used as the gateway, falling back to an empty string when
        // null. The provider's code goes in as the authorization code.
        val request = PaymentDataRequest.fromJson(
            PaymentRequestBuilder.buildPaymentDataRequest(
                paymentAmount = paymentActionSdkProvider.amount,
                paymentCurrency = paymentActionSdkProvider.currency,
                countryCode = checkoutModel?.countryCode ?: "",
                allowedCardNetworks = paymentActionSdkProvider.paymentMethods?.firstOrNull(),
                gateway = paymentActionSdkProvider.paymentMethodTypeForSdkProvider ?: "",
                gatewayMerchantId = paymentActionSdkProvider.merchantId,
                merchantName = paymentActionSdkProvider.merchantName,
                googlePayAuthorizationCode = paymentActionSdkProvider.code,
            ).toString()
        )

      // Only failures are observed; the success value of loadPaymentData is not read here.
      paymentsClient
            .loadPaymentData(request)
            .addOnFailureListener { handlePaymentError(it) }
    }

    private fun handlePaymentError(exception: Exception) {
        // A resolvable exception is relaunched through resultLauncher; if building or launching
        // the request throws, onError is called instead, and with a null launcher nothing happens.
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

    private fun checkReadyToPay(actionSdkProvider: PaymentActionSdkProvider) {
        // Tokenization is forced on, and the first payment method is used as the card network, the
        // same value requestPayment passes. This way readiness is checked against the network that
        // the payment request will allow.
        val isReadyToPayJson = PaymentRequestBuilder.buildIsReadyToPayRequest(
            isTokenizationSpecification = true,
            currency = actionSdkProvider.currency,
            paymentMethodType = actionSdkProvider.paymentMethodTypeForSdkProvider,
            firstCardNetwork = actionSdkProvider.paymentMethods?.firstOrNull(),
        ).toString()

        paymentsClient
            .isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson))
            .addOnCompleteListener { task -> onReadyToPayResult(actionSdkProvider, task) }
    }

    private fun onReadyToPayResult(
        paymentActionSdkProvider: PaymentActionSdkProvider,
        task: Task<Boolean>
    ) {
        // A failed readiness task, whether it fails with an ApiException or with another wrapped
        // exception, calls onError and returns before any payment request.
        val result = try {
            task.getResult(ApiException::class.java)
        } catch (e: Exception) {
            onError?.invoke()
            return
        }
        // Trace: true requests payment; false in production calls onError; false in any other
        // environment requests payment; a null result does nothing.
        result?.let {
            if (it) {
                requestPayment(paymentActionSdkProvider)
            } else {
                if (environment == Environment.production) {
                    onError?.invoke()
                } else {
                    requestPayment(paymentActionSdkProvider)
                }
            }
        }
    }

    /**
     * The callback is stored before the readiness check starts, because both outcomes are reported
     * asynchronously.
     */
    fun startPayment(actionSdkProvider: PaymentActionSdkProvider, onError: (() -> Unit)) {
        this.onError = onError
        checkReadyToPay(actionSdkProvider)
    }

}
