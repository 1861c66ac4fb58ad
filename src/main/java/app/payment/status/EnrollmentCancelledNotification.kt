/*
 * Passes StatusScreenState the error icon, the timeout title, the try-again subtitle and a single
 * error button that pairs the try-again label with onErrorClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class EnrollmentCancelledNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    imageRes = DrawableIds.error_icon,
    titleRes = StringIds.timeout_title,
    messageRes = StringIds.try_again_subtitle,
    errorButton = Pair(StringIds.try_again_button, onErrorClick)
)
