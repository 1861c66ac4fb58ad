package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * Success shows one OK button bound to onSuccessClick; onErrorClick goes unused.
 */
data class EnrollmentSuccessNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    icon = DrawableIds.done_icon,
    title = StringIds.success_title,
    subtitle = StringIds.success_subtitle,
    successButton = Pair(StringIds.ok_button, onSuccessClick)
)
