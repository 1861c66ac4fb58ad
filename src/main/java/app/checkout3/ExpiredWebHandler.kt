/*
 * On web expiry, dismisses the payment callback if one is set, then sets the state to expired.
 */
package app.checkout3

import app.model3.PaymentState

internal class ExpiredWebHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.paymentCallback?.dismiss()
        fragment.setPaymentState(PaymentState.EXPIRED)
    }
}
