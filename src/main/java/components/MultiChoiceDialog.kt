/*
 * Lets the user tick several options in a dialog and reports them by position, not by key. The
 * ticks live in a snapshot list indexed like the options' keys, and the confirm button turns the
 * true entries into their indices.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog with a message and one checkbox per option ([options]: key to label, in order; the
 * keys in [selected] start checked). The button confirms the checked options' positions.
 */
@Composable
fun MultiChoiceDialog(
    title: String,
    message: String,
    buttonText: String,
    options: Map<String, String>,
    selected: Set<String>,
    dismissOnClickOutside: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Set<Int>) -> Unit,
) {
    val keys = options.keys.toList()
    // Keyed on options and selected, so new inputs reset the ticks to the selection. Example: keys
    // a, b, c with selected {c} start as false, false, true. Keys in selected that are not options
    // are ignored.
    val checked = remember(options, selected) { mutableStateListOf(*keys.map { it in selected }.toTypedArray()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({ onConfirm(checked.indices.filter { checked[it] }.toSet()) }) { Text(buttonText) }
        },
        title = { Text(title) },
        text = {
            Column {
                Text(message, style = MaterialTheme.typography.bodyMedium)
                keys.forEachIndexed { index, key ->
                    Row(
                        Modifier.toggleable(checked[index]) { checked[index] = it },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked[index], null)
                        Text(options.getValue(key))
                    }
                }
            }
        },
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
    )
}
