/*
 * Builds the internal-error status screen with two buttons: the fourth StatusScreenState argument
 * pairs the error action with onErrorClick, and the fifth pairs the success action with
 * onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * Neither callback has a default, so every caller must supply both.
 */
data class PaymentInternalErrorNotification(
    private val onErrorClick: () -> Unit,
    private val onSuccessClick: () -> Unit,
    override val status: String
) : StatusScreenState(
    DrawableIds.paymentInternalError,
    StringIds.paymentInternalErrorTitle,
    StringIds.paymentInternalErrorMessage,
    Pair(StringIds.paymentInternalErrorErrorAction, onErrorClick),
    Pair(StringIds.paymentInternalErrorSuccessAction, onSuccessClick)
)
