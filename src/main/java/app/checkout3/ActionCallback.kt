/*
 * Forwards a payment method type and status to the fragment's payment callback, doing nothing when
 * no callback is set.
 */
package app.checkout3

internal class ActionCallback(
    private val fragment: ContinueCheckoutFragment
) : (String?, String?) -> Unit {
    override fun invoke(paymentMethodType: String?, status: String?) {
        fragment.paymentCallback?.submit(fragment.requireContext(), paymentMethodType, status)
    }
}
