/*
 * Callback with no arguments that redraws the fragment's screen in the canceled payment state.
 */
package app.checkout3

import app.model3.PaymentState

internal class CanceledHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.renderScreen(PaymentState.CANCELED)
    }
}
