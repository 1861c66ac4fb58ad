/*
 * Passes StatusScreenState the pending icon and the pending-authorization title and subtitle, with
 * only a success button that pairs the close label with onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class EnrollmentPendingNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    imageRes = DrawableIds.pending_icon,
    titleRes = StringIds.pending_authorization_title,
    messageRes = StringIds.pending_authorization_subtitle,
    successButton = Pair(StringIds.pending_close_button, onSuccessClick)
)
