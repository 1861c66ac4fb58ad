/*
 * Cancelled-payment error screen state: the cancelled icon, error title and message, and only an
 * error button, whose click runs onErrorClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class PaymentCancelledErrorNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.cancelledStatusIcon,
    StringIds.paymentCancelledErrorTitle,
    StringIds.paymentCancelledErrorMessage,
    StringIds.paymentCancelledErrorButton to onErrorClick
)
