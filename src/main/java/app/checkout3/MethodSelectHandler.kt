/*
 * Asks the payment callback to select the method whose code comes from the action, which must be a
 * ShowStaticInfoScreen.
 */
package app.checkout3

import app.checkout.PaymentAction

internal class MethodSelectHandler(
    private val fragment: ContinueCheckoutFragment,
    private val action: PaymentAction
) : () -> Unit {
    override fun invoke() {
        fragment.paymentCallback?.selectMethod((action as PaymentAction.ShowStaticInfoScreen).code)
    }
}
