/*
 * Builds the pending-payment status screen: null fills the fourth StatusScreenState argument, so
 * its only button, given fifth, calls onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class PaymentPendingNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.paymentPending,
    StringIds.paymentPendingTitle,
    StringIds.paymentPendingMessage,
    null,
    Pair(StringIds.paymentPendingButton, onSuccessClick)
)
