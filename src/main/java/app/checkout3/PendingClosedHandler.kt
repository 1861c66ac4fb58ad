/*
 * Sets the payment to pending, then records that the user closed it as the fragment's close
 * reason.
 */
package app.checkout3

import app.model3.PaymentState
import app.model3.PaymentSubState

internal class PendingClosedHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setPaymentState(PaymentState.PENDING)
        fragment.closeReason = PaymentSubState.CLOSED_BY_USER
    }
}
