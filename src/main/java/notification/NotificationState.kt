/*
 * Bundles the consent banner's visibility, exposed both as LiveData and as the Flow the banner
 * contract needs, with the banner's click callbacks and the events those clicks raise.
 */
package notification

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import notifications.NotificationsBannerState

/** The consent banner's state: [enabled] is true while the banner is shown; [actions] are one-shot answers. */
class NotificationState(
    val actions: LiveData<Event>,
    val enabled: LiveData<Boolean>,
    override val showBanner: Flow<Boolean>,
    override val onEnableNotificationsClick: () -> Unit,
    override val onDismissClick: () -> Unit,
) : NotificationsBannerState {
    sealed interface Event {
        data object EnableNotifications : Event

        data object DismissNotifications : Event
    }
}
