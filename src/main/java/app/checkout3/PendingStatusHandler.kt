/*
 * Sets the payment state to pending whatever status string it receives.
 */
package app.checkout3

import app.model3.PaymentState

internal class PendingStatusHandler(
    private val fragment: ContinueCheckoutFragment
) : (String) -> Unit {
    override fun invoke(status: String) {
        fragment.setPaymentState(PaymentState.PENDING)
    }
}
