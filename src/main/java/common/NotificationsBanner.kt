/*
 * Draws the prompt to enable notifications and animates it in and out as the caller's state flips.
 * The whole card is one tap target that enables notifications, while the close button takes its
 * own tap and reports a dismissal instead. The caller decides what each action does and when
 * visibility changes.
 */
package common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import localization.R

/** The card asking to turn notifications on while [visible]: a tap enables them, the close icon dismisses it. */
@Composable
fun NotificationsBanner(
    visible: State<Boolean>,
    onEnableNotificationsClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading visible.value here subscribes this composable to the state, so a change recomposes
    // it and AnimatedVisibility runs its enter or exit animation.
    AnimatedVisibility(visible = visible.value, modifier = modifier) {
        Card(modifier = Modifier.clickable(onClick = onEnableNotificationsClick)) {
            Row {
                // The text column takes all the width left after the close button.
                Column(modifier = Modifier.weight(1f).padding(16.dp)) {
                    Text(stringResource(R.string.notification_banner_title), style = MaterialTheme.typography.titleSmall)
                    Text(stringResource(R.string.notification_banner_message), style = MaterialTheme.typography.bodyMedium)
                }
                IconButton(onClick = onDismissClick) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
        }
    }
}
