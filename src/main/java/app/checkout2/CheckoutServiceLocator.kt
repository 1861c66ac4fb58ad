/*
 * Starts the payment for the session and chooses from the result: an error, a final status when no
 * action is pending, or the handler registered for the action.
 */
package app.checkout2

import android.content.Context
import app.checkout.ActionHandler
import app.checkout.PaymentAction
import app.font.FontLoader
import app.model3.CheckoutModel
import app.model3.PaymentModel
import kotlinx.coroutines.CoroutineScope
import payments.repository.PaymentRepository

/**
 * Continues a started payment: reads its current state and hands its action to the handler
 * registered under the action's class name.
 */
internal class CheckoutServiceLocator(
    private val handlers: Map<String, ActionHandler>
) : SessionCreator {

    override suspend fun create(
        context: Context,
        checkoutModel: CheckoutModel,
        paymentRepository: PaymentRepository,
        fontRepository: FontLoader,
        coroutineScope: CoroutineScope
    ): PaymentAction {
        val result = paymentRepository.startPayment(checkoutModel.checkoutSession)
        // A result whose data is not a PaymentModel means the start failed; its message, or an
        // empty string, becomes the error.
        val paymentModel = result.data as? PaymentModel
            ?: return PaymentAction.ErrorAction(result.message.orEmpty(), null)
        val action = paymentModel.actionModel
            ?: return PaymentAction.ReturnPaymentStatus(paymentModel.state, paymentModel.subState, paymentModel)
        // Keys must be fully qualified class names, since javaClass.name returns those; a key with
        // a simple name is never found.
        val handler = handlers[action.javaClass.name]
            ?: return PaymentAction.ErrorAction("NotFoundHandler", paymentModel)
        // A handler that returns null gets the same NotFoundHandler error as a missing handler.
        return handler.resolve(context, checkoutModel, action, paymentModel)
            ?: PaymentAction.ErrorAction("NotFoundHandler", paymentModel)
    }
}
