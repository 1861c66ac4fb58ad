/*
 * Passes StatusScreenState the warning icon and the expired-link title and subtitle, with one
 * error button that pairs the new-link label with onErrorClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class EnrollmentExpiredNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    imageRes = DrawableIds.warning_icon,
    titleRes = StringIds.expired_link_title,
    messageRes = StringIds.expired_link_subtitle,
    errorButton = Pair(StringIds.new_link_button, onErrorClick)
)
