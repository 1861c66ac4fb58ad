package components

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import snackbar.ShowSnackbar

/** An error message in the snackbar host; [onDismiss] runs when it is gone. */
@Composable
fun ErrorSnackbar(hostState: SnackbarHostState, message: String, onDismiss: () -> Unit) =
    ShowSnackbar(hostState, message, onDismiss = onDismiss)

/** A message with an action label in the snackbar host; [onDismiss] runs when it is gone. */
@Composable
fun ActionSnackbar(hostState: SnackbarHostState, message: String, actionLabel: String, onDismiss: () -> Unit) =
    ShowSnackbar(hostState, message, actionLabel, onDismiss)
