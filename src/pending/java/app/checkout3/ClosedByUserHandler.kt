package app.checkout3

import app.model3.PaymentState
import app.model3.PaymentSubState

internal class ClosedByUserHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    /**
     * State is set to PENDING before the close reason is attached.
     */
    override fun invoke() {
        fragment.updateState(PaymentState.PENDING)
        fragment.setCloseReason(PaymentSubState.CLOSED_BY_USER)
    }
}
