/*
 * Builds the payment-success status screen, passing null as the fourth StatusScreenState argument
 * and one button, labelled paymentSuccessButton, that calls onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class PaymentSuccessNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.paymentSuccess,
    StringIds.paymentSuccessTitle,
    StringIds.paymentSuccessMessage,
    null,
    Pair(StringIds.paymentSuccessButton, onSuccessClick)
)
