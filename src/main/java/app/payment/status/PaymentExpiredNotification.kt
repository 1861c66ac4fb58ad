/*
 * Builds the expired-payment status screen, with one button wired to onErrorClick as the fourth
 * StatusScreenState argument.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * Both callbacks default to no-ops, so a caller that omits them must pass status by name.
 */
data class PaymentExpiredNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String
) : StatusScreenState(
    DrawableIds.paymentExpired,
    StringIds.paymentExpiredTitle,
    StringIds.paymentExpiredMessage,
    Pair(StringIds.paymentExpiredButton, onErrorClick)
)
