/*
 * Passes each payment state it receives straight to the fragment's setPaymentState.
 */
package app.checkout3

import app.model3.PaymentState

internal class StatusUpdateHandler(
    private val fragment: ContinueCheckoutFragment
) : (PaymentState) -> Unit {
    override fun invoke(state: PaymentState) {
        fragment.setPaymentState(state)
    }
}
