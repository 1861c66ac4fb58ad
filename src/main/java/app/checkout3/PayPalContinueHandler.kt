/*
 * On success, submits through the payment callback only when the payment model's type is exactly
 * PAYPAL. Any other type, or a missing model, closes the callback instead.
 */
package app.checkout3

import app.checkout.PaymentAction

internal class PayPalContinueHandler(
    private val fragment: ContinueCheckoutFragment,
    private val action: PaymentAction,
    private val context: android.content.Context
) : () -> Unit {
    override fun invoke() {
        if (action.paymentModel?.type != "PAYPAL") {
            fragment.paymentCallback?.close()
        } else {
            fragment.paymentCallback?.submit(context)
        }
    }
}
