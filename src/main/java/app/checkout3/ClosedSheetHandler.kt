/*
 * When the sheet closes, sets the payment to pending and records that the user closed it as the
 * close reason.
 */
package app.checkout3

import app.model3.PaymentState
import app.model3.PaymentSubState

internal class ClosedSheetHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setPaymentState(PaymentState.PENDING)
        fragment.closeReason = PaymentSubState.CLOSED_BY_USER
    }
}
