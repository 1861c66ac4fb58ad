/*
 * Passes StatusScreenState the internal-error icon, title and subtitle, with two buttons: a retry
 * label bound to onErrorClick and a close label bound to onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class EnrollmentInternalErrorNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    imageRes = DrawableIds.internal_error_icon,
    titleRes = StringIds.unexpected_error_title,
    messageRes = StringIds.internal_error_subtitle,
    errorButton = Pair(StringIds.internal_error_retry_button, onErrorClick),
    successButton = Pair(StringIds.close, onSuccessClick)
)
