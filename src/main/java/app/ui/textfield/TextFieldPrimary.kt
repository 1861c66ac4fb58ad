/*
 * Wraps textFieldBase as the app's primary text field, passing most parameters through unchanged.
 * It adds three things on top: a cap on input length, an empty placeholder in place of null, and a
 * local record of the latest focus state.
 */
package app.ui.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.font.FontFamily
import dimens.Dimens

/**
 * Emits no UI of its own; everything is drawn by textFieldBase, which receives wrapped callbacks
 * and a few adjusted values.
 */
@Composable
fun textFieldPrimary(
    value: String? = null,
    label: String? = null,
    modifier: Modifier = Modifier,
    colors: TextFieldColorsSpec = TextFieldColorsSpec.Default,
    placeholder: String? = "",
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    singleLine: Boolean = false,
    // Only decides the default line limit.
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    onValueChange: (String) -> Unit = {},
    focusRequester: FocusRequester = FocusRequester.Default,
    onClick: (() -> Unit)?= null,
    onValueDone: ((String) -> Unit)?= null,
    onFocusChanged: ((FocusState,  hasFocus: Boolean) -> Unit)?= null,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius),
    @DrawableRes errorIcon: Int? = null,
    isError: Boolean = false,
    hasFocus: Boolean = false,
    fontFamily: FontFamily? = null,
    isValid: Boolean = false,
    supportingText: String?= null,
    trailingText: String?= null,
    trailingIcon: @Composable() (() -> Unit)? = null,
    maxLength: Int? = null,
) {
    // Kept across recompositions by remember, and overwritten each time textFieldBase reports a
    // focus change.
    var isFocused by remember{ mutableStateOf(false) }
    // Edits longer than maxLength are dropped before they reach onValueChange. For example, with
    // maxLength 5, "abcde" is forwarded but "abcdef" is not, so the caller keeps the previous
    // value. A null maxLength forwards every edit. The focus callback updates isFocused first and
    // only then invokes the caller's onFocusChanged, if one was given.
    textFieldBase(
        label = label,
        value = value,
        modifier = modifier,
        colors = colors,
        placeholder = placeholder ?: "",
        enabled = enabled,
        readOnly = readOnly,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        maxLines = maxLines,
        minLines = minLines,
        onValueChange = { if (maxLength == null || it.length <= maxLength) onValueChange(it) },
        focusRequester = focusRequester,
        onClick = onClick,
        onValueDone = onValueDone,
        onFocusChanged = { focusState,  hasFocus ->
            isFocused = focusState.isFocused
            onFocusChanged?.invoke(focusState, hasFocus)
                         },
        shape = shape,
        errorIcon = errorIcon,
        isError = isError,
        hasFocus = hasFocus,
        fontFamily = fontFamily,
        isValid = isValid,
        supportingText = supportingText,
        trailingText = trailingText,
        trailingIcon = trailingIcon,
    )
}
