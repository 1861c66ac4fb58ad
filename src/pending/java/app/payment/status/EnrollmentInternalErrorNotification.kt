package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * Only this notification wires both buttons: retry calls onErrorClick and close calls
 * onSuccessClick.
 */
data class EnrollmentInternalErrorNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    icon = DrawableIds.internal_error_icon,
    title = StringIds.unexpected_error_title,
    subtitle = StringIds.internal_error_subtitle,
    errorButton = Pair(StringIds.internal_error_retry_button, onErrorClick),
    successButton = Pair(StringIds.close, onSuccessClick)
)
