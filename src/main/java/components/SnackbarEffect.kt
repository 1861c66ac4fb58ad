/*
 * Bridges a message state to a snackbar host and shows each new non-empty text once.
 */
package components

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

/** Shows [message] in [hostState] whenever it changes to a non-empty text; [onShown] runs once it is gone. */
@Composable
fun SnackbarEffect(hostState: SnackbarHostState, message: State<String>, onShown: () -> Unit) {
    val text = message.value
    // A changed text cancels this run, so onShown is skipped for the old text. The same text again
    // shows nothing until the text first changes.
    LaunchedEffect(text) {
        if (text.isNotEmpty()) {
            hostState.showSnackbar(text)
            onShown()
        }
    }
}
