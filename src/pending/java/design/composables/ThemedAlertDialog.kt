package design.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Two-button alert; tapping outside or back calls [onDismiss], like the dismiss button. An empty message shows no body. */
@Composable
fun themedAlertDialog(
    title: String,
    message: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel) } },
    dismissButton = { TextButton(onClick = onDismiss) { Text(dismissLabel) } },
    title = { Text(title) },
    text = if (message.isEmpty()) null else { { Text(message) } },
)

/** The raised surface that holds a screen's bottom buttons, above the navigation bar. */
@Composable
fun bottomSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    Surface(modifier = modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
        Box(Modifier.navigationBarsPadding()) { content() }
    }
