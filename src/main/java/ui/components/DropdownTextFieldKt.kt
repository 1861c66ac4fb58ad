/*
 * Renders one combined input: a dropdown picker on the left and a text field on the right, placed
 * in a single Row so they look like one outlined control with rounded outer corners. The caller
 * owns the data. Typed text leaves through onValueChange, picked items through onItemSelected, and
 * the text field's focus changes through onFocusChanged. The dropdown's focus is tracked by its
 * own interaction source, which drives the outline colour. The text field uses a separate
 * requester that is remembered locally.
 */
package ui.components

import theme.SdkTheme
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import dimens.Dimens as ComponentSpacing
import app.settings2.SDKStyles
import supporting.SupportingText
import app.ui.textfield.textFieldPrimary
import app.ui.textfield.TextFieldColorsSpec

/**
 * The caller's focusRequester is attached to both the dropdown and the text field column. The
 * options list is required, and selectedCode is matched against each option's code.
 */
@Composable
fun DropdownTextField(
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    value: String? = null,
    errorText: String? = null,
    suffix: String? = null,
    prefix: String? = null,
    fontFamily: FontFamily? = null,
    styles: SDKStyles? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester =FocusRequester(),
    options: List<DropdownComponentItem>,
    selectedCode: String? = null,
    isError: Boolean = false,
    isReadOnly: Boolean = false,
    helperText: String? = null,
    supportingText: String? = null,
    onFocusChanged: ((focusState: FocusState, isFocused: Boolean) -> Unit)? = null,
    placeholder: String? = null,
    @DrawableRes leadingIconRes: Int? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    expanded: Boolean = false,
    onTrailingIconClick: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    onSearchTextChange: ((String) -> Unit)? = null,
    onItemSelected: (DropdownComponentItem) -> Unit = {}

) {
    val context = LocalContext.current
    val expandedDropdown = remember { mutableStateOf(expanded) }
    val selectionState =
        remember { mutableStateOf(options.firstOrNull { it.code == selectedCode }) }
    val focusState = remember { mutableStateOf(value = false) }
    // Focus tracking
    val focusRequesterLocal = remember { FocusRequester() }
    // This source is passed only to the dropdown's focusable modifier, so it reports the
    // dropdown's focus and never the text field's.
    val focusInteraction = remember { MutableInteractionSource() }
    // Changes whenever the dropdown gains or loses focus, and each change recomputes outlineColor
    // below.
    val isFocused by focusInteraction.collectIsFocusedAsState()
    val textColor =
        if (isError) SdkTheme.colors.primary4 else {
            if (expandedDropdown.value) {
                SdkTheme.colors.primary1
            } else {
                SdkTheme.colors.grey3
            }
        }
    // Read-only takes priority over focus, so a read-only control keeps primary4 even while
    // focused. Otherwise a focused dropdown gets primary1 and an unfocused one gets grey3.
    val outlineColor =
        if (isReadOnly) SdkTheme.colors.primary4 else {
            if (isFocused) {
                SdkTheme.colors.primary1
            } else {
                SdkTheme.colors.grey3
            }
        }
    // Sizes the row to its children's minimum intrinsic width.
    Row(
        modifier = modifier.width(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The dropdown column gets a weight of 0.60 and the text field column 1.0, so the dropdown
        // takes 0.6/1.6 of the width. In a 320dp row that is 120dp, leaving 200dp for the text
        // field.
        Column(
            Modifier
                .weight(0.60F)
        ) {
            // Border and background come before padding, so they cover the padded box. A 16dp
            // padding around a 16dp content height gives a picker 48dp tall. Only the left corners
            // are rounded, so the right edge meets the text field flush. On selection, local state
            // is updated, then the caller is notified, and then the text field's requester frees
            // its focus.
            DropDownComponent(
                modifier = Modifier.focusRequester(focusRequester).focusable(
                    true, interactionSource = focusInteraction
                ).border(
                    width = 1.dp, // Border thickness
                    color = outlineColor, // Border color
                    shape = RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp)
                ).background(
                        SdkTheme.colors.neutralW,
                        RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp)
                    ).padding(16.dp).height(16.dp),
                options = options,
                label = placeholder,
                selectedCode = selectedCode,
                onItemSelected = {
                    selectionState.value = it
                    focusState.value = true
                    onItemSelected.invoke(it)
                    focusRequesterLocal.freeFocus()
                },
                fontFamily = fontFamily,
                style = styles,
            )
            // Sits under the picker in the narrower column and receives isReadOnly along with the
            // text.
            SupportingText(
                isReadOnly = isReadOnly,
                supportingText = supportingText,
                fontFamily = fontFamily
            )

        }
        // The caller's focusRequester is also attached here, so the same requester is shared by
        // this column and the dropdown.
        Column(
            Modifier
                .weight(1.0F)
                .focusRequester(focusRequester)
        ) {

            // Use the colors from TextFieldColorsSpec
            val colors = TextFieldColorsSpec.colors(
                isError = isError,
                helperText = helperText
            )
            // Mirrors the dropdown's shape: square on the left where the two halves touch, and
            // cornerSmall on the right.
            val shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = ComponentSpacing.cornerSmall,
                bottomEnd = ComponentSpacing.cornerSmall,
                bottomStart = 0.dp,
            )
            // errorText is shown as this field's supporting text, while helperText only feeds the
            // colour spec above. Each focus change first updates the local state and is then
            // passed on unchanged, so the caller receives the same FocusState the field reported.
            textFieldPrimary(
                value = value,
                label = label,
                colors = colors,
                supportingText = errorText,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                enabled = true,
                onValueChange = onValueChange,
                focusRequester = focusRequesterLocal,
                onFocusChanged = { state, focused ->
                    focusState.value = focused
                    expandedDropdown.value = state.isFocused
                    onFocusChanged?.invoke(state, focused)
                },
                shape = shape,
                fontFamily = fontFamily,
                trailingText = suffix,
            )
        }
    }
}
