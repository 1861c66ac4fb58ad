/*
 * Submits an entered code through the payment callback; the pairing flag is accepted but not
 * forwarded.
 */
package app.checkout3

internal class CodeSubmitHandler(
    private val fragment: ContinueCheckoutFragment
) : (String, Boolean?) -> Unit {
    override fun invoke(code: String, isPairing: Boolean?) {
        fragment.paymentCallback?.submit(fragment.requireContext(), value = code)
    }
}
