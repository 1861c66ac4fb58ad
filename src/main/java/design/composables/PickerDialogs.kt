package design.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PickerDialogs {
    /**
     * A single-choice list of [options] (key to label, in the map's order), starting on
     * [defaultSelectedOptionKey]; with [showSearch] a field filters the labels. The confirm button,
     * labelled [negativeButtonText] (the settings country picker's Ok), reports the position of the
     * chosen option in [options]; the one labelled [positiveButtonText] dismisses.
     */
    @Composable
    fun renderPickerDialog(
        title: String,
        positiveButtonText: String,
        negativeButtonText: String,
        options: LinkedHashMap<String, String>,
        defaultSelectedOptionKey: String,
        showSearch: Boolean,
        onNegativeButtonClick: () -> Unit,
        onOptionSelected: (Int) -> Unit,
    ) {
        val entries = remember(options) { options.entries.toList() }
        var selected by remember { mutableIntStateOf(entries.indexOfFirst { it.key == defaultSelectedOptionKey }) }
        var query by remember { mutableStateOf("") }
        val shown = entries.indices.filter { entries[it].value.contains(query, ignoreCase = true) }
        AlertDialog(
            onDismissRequest = onNegativeButtonClick,
            title = { Text(text = title) },
            text = {
                Column {
                    if (showSearch) {
                        OutlinedTextField(value = query, onValueChange = { query = it }, modifier = Modifier.fillMaxWidth(), singleLine = true)
                    }
                    LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                        items(shown) { index ->
                            Row(
                                modifier = Modifier.fillMaxWidth().clickable { selected = index },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(selected = selected == index, onClick = { selected = index })
                                Text(text = entries[index].value)
                            }
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { onOptionSelected(selected) }, enabled = selected >= 0) { Text(text = negativeButtonText) }
            },
            dismissButton = { TextButton(onClick = onNegativeButtonClick) { Text(text = positiveButtonText) } },
        )
    }
}
