package app.checkout

import android.content.Context
import app.model3.CheckoutModel
import app.model3.PaymentModel

/**
 * Turns one payment action into a PaymentAction result for the checkout flow.
 */
interface ActionHandler {
    /**
     * Runs as a suspend call; a null return is allowed by the contract.
     */
    suspend fun resolve(context: Context, checkoutModel: CheckoutModel, action: Any, paymentModel: PaymentModel): PaymentAction?
}
