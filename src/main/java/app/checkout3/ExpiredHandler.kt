/*
 * On expiry, dismisses the payment callback if one is set, then sets the payment state to expired.
 */
package app.checkout3

import app.model3.PaymentState

internal class ExpiredHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.paymentCallback?.dismiss()
        fragment.setPaymentState(PaymentState.EXPIRED)
    }
}
