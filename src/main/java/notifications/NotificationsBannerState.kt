/*
 * The contract the consent banner renders from: a visibility stream to collect and two callbacks
 * that its owner supplies.
 */
package notifications

import kotlinx.coroutines.flow.Flow

/** What the notifications consent banner shows and the two answers it sends back. */
interface NotificationsBannerState {
    val showBanner: Flow<Boolean>
    val onEnableNotificationsClick: () -> Unit
    val onDismissClick: () -> Unit
}
