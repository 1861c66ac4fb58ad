/*
 * Shows a snackbar with a localized dismiss label while the observed message is non-empty,
 * reporting dismissal through onSnackbarDismissed.
 */
package app.credits

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import resources.R

@Composable
fun SnackbarHandler(
    snackbarHostState: SnackbarHostState,
    snackBarMessageState: State<String>,
    onSnackbarDismissed: () -> Unit
) {
    // An empty message renders nothing, so an empty string is how the state signals that no
    // snackbar is pending.
    if (snackBarMessageState.value.isNotEmpty()) {
        ShowSnackbar(
            snackbarHostState = snackbarHostState,
            message = snackBarMessageState.value,
            actionLabel = stringResource(R.string.dismiss_text),
            onDismissed = onSnackbarDismissed
        )
    }
}
