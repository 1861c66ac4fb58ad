/*
 * When invoked, closes the payment callback if one is set.
 */
package app.checkout3

internal class HtmlCloseHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.paymentCallback?.close()
    }
}
