/*
 * A Material 3 exposed dropdown whose read-only field shows only the defaultText the caller
 * passes. Picking an item closes the menu and reports the item, and the caller decides what text
 * to show next. The expanded flag is the only state kept here.
 */
package app.components.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.settings2.SDKStyles
import ui.components.DropdownComponentItem

/**
 * Read-only field that opens a menu of the items' dropDownText. It shows defaultText; an error
 * (errorTextSource, else errorText) replaces the supporting text while isError.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DropDownComponent(
    itemList: List<DropdownComponentItem>,
    isError: Boolean,
    errorTextSource: String?,
    textFieldTag: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    fontFamily: FontFamily? = null,
    errorText: String? = null,
    supportingText: String? = null,
    sdkStyles: SDKStyles? = null,
    focusRequester: FocusRequester = FocusRequester(),
    onItemClickFun: (DropdownComponentItem) -> Unit,
    defaultText: String? = null,
) {
    // Remembered locally, so the menu stays open across recompositions until it is dismissed or an
    // item is picked.
    var expanded by remember { mutableStateOf(false) }
    // Unspecified lets the text field use its default color when no style color is set.
    val textColor = sdkStyles?.global?.primaryTextColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Unspecified
    // While isError, errorTextSource wins over errorText; otherwise supportingText shows. For
    // example, with isError true, errorTextSource null and errorText "Required", the field shows
    // "Required"; with isError false, both error strings are ignored even if set.
    val message = if (isError) errorTextSource ?: errorText else supportingText
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        // onValueChange ignores input because the field is read-only; the PrimaryNotEditable menu
        // anchor makes a tap toggle expanded through onExpandedChange.
        OutlinedTextField(
            value = defaultText.orEmpty(),
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).testTag(textFieldTag)
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true),
            textStyle = TextStyle(color = textColor, fontFamily = fontFamily),
            label = label?.let { { Text(it, fontFamily = fontFamily) } },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            isError = isError,
            supportingText = message?.let { { Text(it, fontFamily = fontFamily) } },
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item closes the menu before it calls onItemClickFun, so the caller's handler
            // runs with the menu already set to collapse.
            itemList.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.dropDownText, fontFamily = fontFamily) },
                    onClick = {
                        expanded = false
                        onItemClickFun(item)
                    },
                )
            }
        }
    }
}
