/*
 * Builds the pending-authorized status screen, which reuses the success drawable, passes null as
 * the fourth StatusScreenState argument and wires its only button to onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class PaymentPendingAuthorizedNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.paymentSuccess,
    StringIds.paymentPendingAuthorizedTitle,
    StringIds.paymentPendingAuthorizedMessage,
    null,
    Pair(StringIds.paymentPendingAuthorizedButton, onSuccessClick)
)
