/*
 * LaunchedEffect restarts when message changes, and leaving composition cancels it. Cancellation
 * ends the suspended showSnackbar call, so onDismiss does not run in that case.
 */
package snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Shows [message] in [hostState] once per message; [onDismiss] runs when it is gone (dismissed or its action taken). */
@Composable
fun ShowSnackbar(hostState: SnackbarHostState, message: String, actionLabel: String? = null, onDismiss: () -> Unit) {
    LaunchedEffect(message) {
        hostState.showSnackbar(message, actionLabel)
        onDismiss()
    }
}
