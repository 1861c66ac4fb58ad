package app.checkout3

import app.model3.PaymentState

/**
 * Forwards payment state updates to the [ContinueCheckoutFragment].
 *
 * @param fragment The [ContinueCheckoutFragment] that will receive state updates.
 */
class EventForwarder(private val fragment: ContinueCheckoutFragment) : (PaymentState) -> Unit {
    /**
     * Forwards [status] to the fragment's [renderState] method.
     *
     * @param status The updated [PaymentState].
     */
    fun forward(status: PaymentState) {
        fragment.renderScreen(status)
    }

    /**
     * Implementing the function type lets this object be passed wherever a (PaymentState) -> Unit
     * callback is expected; it only delegates to forward.
     */
    override fun invoke(p1: PaymentState) {
        forward(p1)
    }
}
