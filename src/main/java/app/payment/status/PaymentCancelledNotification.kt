/*
 * Cancelled-payment screen state: the cancelled icon, its own title and message, and only an error
 * button, whose click runs onErrorClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class PaymentCancelledNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.cancelledStatusIcon,
    StringIds.paymentCancelledTitle,
    StringIds.paymentCancelledMessage,
    StringIds.paymentCancelledButton to onErrorClick
)
