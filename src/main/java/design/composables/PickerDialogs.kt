/*
 * Shows a single-choice or multi-choice picker dialog over an ordered map of option keys to
 * display texts, and reports the user's choice as positions in that map. The two public entry
 * points and the PickerDialogs wrapper put the shared picker inside AppTheme, and the
 * single-choice entry turns its default key into a one-element set. The shared picker keeps the
 * search text and the set of selected keys in saveable state. Row and button clicks update that
 * set through toggleSelection. Confirming turns the set into indices in the map's iteration order.
 */
package design.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import design.R
import app.money.StringUtils.removeDiacritics
import theme.AppTheme

@Composable
fun showMultiChoicePicker(title: String, positiveButtonText: String, negativeButtonText: String,
                          options: LinkedHashMap<String, String>,
                          selectedOptionsKeys: Set<String>, allowSearching: Boolean,
                          onDismissRequest: () -> Unit,
                          onConfirm: (List<Int>) -> Unit) {
    // Wrapping in AppTheme makes the MaterialTheme typography and colors used inside come from the
    // app theme.
    AppTheme {
        // Passes true for allowMultipleSelection, so each option shows a Checkbox and an empty
        // selection can still be confirmed.
        showUnthemedPicker(title, positiveButtonText, negativeButtonText, options,
            selectedOptionsKeys, allowSearching, true, onDismissRequest, onConfirm)
    }
}

/**
 * Each key in options identifies an option, and its iteration order defines the indices passed to
 * onConfirm. Those indices are never positions in the search-filtered list.
 */
@Composable
private fun showUnthemedPicker(title: String, positiveButtonText: String, negativeButtonText: String,
                     options: LinkedHashMap<String, String>,
                     selectedOptionsKeys: Set<String> = emptySet(), allowSearching: Boolean,
                     allowMultipleSelection: Boolean, onDismissRequest: () -> Unit,
                     onConfirm: (List<Int>) -> Unit) {
    // Saved with rememberSaveable, so the typed filter survives recomposition and restored state.
    var searchText by rememberSaveable { mutableStateOf("") }
    // The set is seeded from selectedOptionsKeys only on first composition. Later changes to that
    // argument do not replace a selection the user has already made.
    val (selectedKeys, setSelectedKeys) = rememberSaveable { mutableStateOf(selectedOptionsKeys) }

    // Shared with the LazyColumn below so the effect can scroll it.
    val listState = rememberLazyListState()
    // Runs only when exactly one key is preselected; multi-selections do not scroll.
    if (selectedOptionsKeys.isNotEmpty() && selectedOptionsKeys.size == 1) {
        // scroll to the initially selected option
        LaunchedEffect(options) {
            // Keyed on options, so it runs again only when a different options map is passed. The
            // target index is the key's position in the full map, counted before any filtering.
            listState.scrollToItem(options.keys.indexOf(selectedOptionsKeys.first()))
        }
    }
    // The title slot holds the heading and divider, the text slot holds the search field and
    // option list, and both button slots receive a focus manager.
    noPaddingAlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            Text(
                title,
                modifier = Modifier.padding(dimensionResource(R.dimen.dialog_padding)),
                style = MaterialTheme.typography.bodyLarge
            )
            HorizontalDivider()
            if (!allowSearching) {
                // Adds the gap only when there is no search field, since the field brings its own
                // dialog padding.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dialog_spacing)))
            }
        },
        text = {
            if (allowSearching) {
                // Each keystroke replaces searchText, which recomposes the list below with a new
                // filter.
                AppTextField(
                    value = searchText,
                    onValueChange = { newValue ->
                        searchText = newValue
                    },
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.dialog_padding))
                        .focusable(enabled = false),
                    textStyle = MaterialTheme.typography.bodyLarge,
                    placeholder = { Text("") },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    singleLine = true,
                    minLines = 1
                )
            }

            LazyColumn(modifier = Modifier.heightIn(0.dp, 304.dp), state = listState) {
                // options whose text matches the search, with or without diacritics
                val filteredOptions = options.filter { (_, text) ->
                    searchText.isBlank() ||
                        text.contains(searchText.trim(), ignoreCase = true) ||
                        removeDiacritics(text).contains(searchText.trim(), ignoreCase = true)
                }.map { it }
                // Each filtered entry is destructured into its key, used for selection, and its
                // text, used for display. Because the list is rebuilt from filteredOptions, a
                // selected option stays in selectedKeys even while the search hides it.
                items(filteredOptions) { (key, text) ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .selectable(
                                selected = selectedKeys.contains(key),
                                onClick = {
                                    setSelectedKeys(toggleSelection(selectedKeys, key, allowMultipleSelection))
                                }
                            )
                            .padding(
                                start = dimensionResource(R.dimen.list_item_horizontal_padding),
                                top = 0.dp,
                                end = dimensionResource(R.dimen.list_item_horizontal_padding),
                                bottom = 0.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The RadioButton and Checkbox repeat the row's click handling, so tapping
                        // the control or the row has the same effect.
                        if (!allowMultipleSelection) {
                            // In single mode, tapping an already selected option keeps it
                            // selected, because toggleSelection returns setOf(key).
                            RadioButton(
                                selected = selectedKeys.contains(key),
                                onClick = {
                                    setSelectedKeys(toggleSelection(selectedKeys, key, false))
                                })
                        } else {
                            // In multi mode, a second tap removes the key from the set.
                            Checkbox(
                                checked = selectedKeys.contains(key),
                                onCheckedChange = {
                                    setSelectedKeys(toggleSelection(selectedKeys, key, true))
                                })
                        }
                        // Shows the display text unchanged; the diacritic-stripped form is used
                        // only for matching.
                        Text(text, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
            HorizontalDivider(modifier = Modifier.padding(top = dimensionResource(R.dimen.dialog_spacing)))
        },
        confirmButton = { focusManager ->
            TextButton(
                onClick = {
                    // translate the selected options to their indices
                    val selectedOptionIndices = options.keys
                        .mapIndexed { i, key ->
                            if (selectedKeys.contains(key)) i else null
                        }
                        .filterNotNull()
                    focusManager.clearFocus()
                    if (selectedOptionIndices.isEmpty() && !allowMultipleSelection) {
                        // A single picker with nothing chosen is treated as a cancel, so
                        // showPickerDialog's onConfirm never receives an empty list.
                        onDismissRequest()
                    } else {
                        // Indices come out in map order, not in click order. Example: options a,
                        // b, c with c then a selected gives [0, 2].
                        onConfirm(selectedOptionIndices)
                    }
                },
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.button_vertical_padding),
                    bottom = dimensionResource(R.dimen.button_vertical_padding)
                ),
                contentPadding = DialogButtonDefaults.contentPadding
            ) {
                // Both buttons clear focus before calling back, which takes focus off the search
                // field.
                Text(positiveButtonText, style = MaterialTheme.typography.labelLarge)
            }
        },
        dismissButton = { focusManager ->
            TextButton(
                onClick = {
                    focusManager.clearFocus()
                    onDismissRequest()
                },
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.button_vertical_padding),
                    bottom = dimensionResource(R.dimen.button_vertical_padding)
                ),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                contentPadding = DialogButtonDefaults.contentPadding
            ) {
                // The cancel button uses the same callback as dismissing the dialog from outside.
                Text(negativeButtonText, style = MaterialTheme.typography.labelLarge)
            }
        },
        shape = RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)),
        tonalElevation = 0.dp
    )
}

/**
 * The key-to-text map and the Int passed to onConfirm follow the same contract as the multi-choice
 * picker, but only one index is reported.
 */
@Composable
fun showPickerDialog(title: String, positiveButtonText: String, negativeButtonText: String,
                     options: LinkedHashMap<String, String>,
                     defaultSelectedOptionKey: String, allowSearching: Boolean,
                     onDismissRequest: () -> Unit,
                     onConfirm: (Int) -> Unit
) {
    // Puts the shared picker inside AppTheme, like the multi-choice entry point.
    AppTheme {
        // An empty default key means nothing is preselected and no initial scroll happens. The
        // adapter forwards only the first index, which the shared picker guarantees exists in
        // single mode.
        showUnthemedPicker(title, positiveButtonText, negativeButtonText, options,
            if (defaultSelectedOptionKey.isNotEmpty()) setOf(defaultSelectedOptionKey) else emptySet(),
            allowSearching, false, onDismissRequest, { selections: List<Int> -> onConfirm(selections.first()) })
    }
}

// multiple selection toggles the key in the set, single selection replaces the set with the key
private fun toggleSelection(selectedKeys: Set<String>, key: String, allowMultipleSelection: Boolean): Set<String> {
    // This branch handles a key that is already selected in multi mode, which removes it.
    if (selectedKeys.contains(key) && allowMultipleSelection) {
        return selectedKeys - key
    }
    // An unselected key in multi mode is added, and the other selected keys are kept.
    if (allowMultipleSelection) {
        return selectedKeys + key
    }
    // In single mode the result is always exactly this key, whatever was selected before.
    return setOf(key)
}

/** The single-choice picker under the name its callers (PickerDialogFragment, the passenger questions) use. */
object PickerDialogs {
    /**
     * Forwards unchanged to showPickerDialog: showSearch becomes allowSearching, and
     * onNegativeButtonClick becomes onDismissRequest, which also fires on outside dismissal and on
     * confirming with nothing selected.
     */
    @Composable
    fun renderPickerDialog(title: String, positiveButtonText: String, negativeButtonText: String,
                           options: LinkedHashMap<String, String>, defaultSelectedOptionKey: String, showSearch: Boolean,
                           onNegativeButtonClick: () -> Unit, onOptionSelected: (Int) -> Unit) =
        showPickerDialog(title, positiveButtonText, negativeButtonText, options, defaultSelectedOptionKey, showSearch,
            onNegativeButtonClick, onOptionSelected)
}
