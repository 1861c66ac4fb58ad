/*
 * Maps a PaymentActionCode to a screen or a final status. Checks run in order, so the first match
 * wins: server-sent UI, then image codes by payment method type, then the default static code
 * screen. Any other action type yields ErrorAction.
 */
package app.checkout

import android.content.Context
import app.enrollment3.PaymentActionCode
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.model3.PaymentState

class PaymentActionCodeHandler : ActionHandler {
    private var lastError: String? = null
    override suspend fun resolve(
        context: Context,
        checkoutModel: CheckoutModel,
        action: Any,
        paymentModel: PaymentModel
    ): PaymentAction = when (action) {
        is PaymentActionCode -> when {
            // A non-null ui wins over every other field, even isImage.
            action.ui != null -> PaymentAction.ShowDynamicScreen(action.ui!!, paymentModel.code ?: "", paymentModel)
            action.isImage && action.paymentMethodType == "PLUXEE_PA" ->
                PaymentAction.ShowStaticCodeScreen(action, paymentModel.code ?: "", paymentModel)

            // An image code for "PIX" falls through to the static code screen; an image for any
            // other type except PLUXEE_PA ends with INTERNAL_ERROR.
            action.isImage && action.paymentMethodType != "PIX" ->
                PaymentAction.ReturnPaymentStatus(PaymentState.INTERNAL_ERROR, paymentModel.subState, paymentModel)

            else ->
                PaymentAction.ShowStaticCodeScreen(action, paymentModel.code ?: "", paymentModel)
        }

        else -> {
            // Records the unexpected class name so that the error message names it.
            lastError = "Expected PaymentActionCode found: ${action::class.java.name}"
            PaymentAction.ErrorAction(lastError.orEmpty(), paymentModel)
        }
    }
}
