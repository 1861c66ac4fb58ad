/*
 * Passes StatusScreenState the done icon and the success title and subtitle, with only a success
 * button that pairs the ok label with onSuccessClick.
 */
package app.payment.status

import app.resources2.DrawableIds
import app.resources2.StringIds

data class EnrollmentSuccessNotification(
    private val onErrorClick: () -> Unit = {},
    private val onSuccessClick: () -> Unit = {},
    override val status: String,
) : StatusScreenState(
    imageRes = DrawableIds.done_icon,
    titleRes = StringIds.success_title,
    messageRes = StringIds.success_subtitle,
    successButton = Pair(StringIds.ok_button, onSuccessClick)
)
