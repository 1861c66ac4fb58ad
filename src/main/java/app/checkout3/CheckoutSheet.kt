/*
 * Declares the callbacks a continued checkout calls on its host: closing or dismissing the sheet,
 * picking a method and submitting, a payment starting, being canceled or giving a result, and the
 * checkout resuming, finishing or leaving an error.
 */
package app.checkout3

import android.content.Context
import app.model3.PaymentModel
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO

/** What the host of ContinueCheckoutFragment is told as the continued payment moves on. */
interface CheckoutSheet {
    fun close()
    fun dismiss()
    fun selectMethod(code: String)
    fun submit(context: Context, paymentMethodType: String? = null, status: String? = null, value: String? = null)
    fun submitPayment(context: Context, details: PaymentMethodDetailsDTO)
    fun onPaymentActionStarted(code: String)
    fun onPaymentCanceled(reason: String)
    fun onPaymentResult(resultCode: Int, paymentStatus: String, paymentSubStatus: String?)
    fun onCheckoutFinishing()
    fun onCheckoutResumed(context: Context, paymentModel: PaymentModel?)
    fun onErrorDismissed()
}
