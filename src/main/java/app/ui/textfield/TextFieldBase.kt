/*
 * Builds one Material3 OutlinedTextField from the SDK colours and the caller's state. Error comes
 * from the explicit flag or the colour spec, and the spec's message outranks supportingText. The
 * modifier chain attaches the focus requester, forwards focus changes and adds a click handler
 * only when onClick is given. maxLines of 1 makes the field single-line. The focused border turns
 * secondary1 when either validity flag is set, else primary1.
 */
package app.ui.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.SdkColorDefaults

/**
 * The SDK's outlined text field: label, placeholder, supporting text (the spec's message first), an error icon while
 * in error, else the trailing text or icon. Done on the keyboard hands the value to [onValueDone]; a click (for
 * read-only pickers) goes to [onClick]; focus changes reach [onFocusChanged] with the focus flag.
 */
@Composable
fun textFieldBase(
    label: String?,
    value: String?,
    modifier: Modifier,
    colors: TextFieldColorsSpec,
    placeholder: String,
    enabled: Boolean,
    readOnly: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    maxLines: Int,
    minLines: Int,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onClick: (() -> Unit)?,
    onValueDone: ((String) -> Unit)?,
    onFocusChanged: (FocusState, Boolean) -> Unit,
    shape: RoundedCornerShape,
    @DrawableRes errorIcon: Int?,
    isError: Boolean,
    hasFocus: Boolean,
    fontFamily: FontFamily?,
    isValid: Boolean,
    supportingText: String?,
    trailingText: String?,
    trailingIcon: @Composable (() -> Unit)?,
) {
    // Read during composition from the composition local, so the colours follow the nearest
    // SdkColorsProvider.
    val sdk = SdkColorDefaults.colors
    // Either source turns error on. With isError false and colors.isError true, the field still
    // takes the error border and, if errorIcon is set, shows the error icon.
    val error = isError || colors.isError
    // The spec's message wins: "Invalid" from the spec with supportingText "Optional" shows
    // "Invalid", and a null message falls back to supportingText.
    val message = colors.message ?: supportingText
    // A null fontFamily leaves the family unspecified, so the default font applies.
    val textStyle = TextStyle(fontFamily = fontFamily)
    // A null value is shown as empty text, and the same empty string reaches onValueDone.
    OutlinedTextField(
        value = value ?: "",
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChanged(it, it.isFocused) }
            .let { if (onClick != null) it.clickable { onClick() } else it },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label?.let { { Text(it, fontFamily = fontFamily) } },
        placeholder = { Text(placeholder, fontFamily = fontFamily) },
        trailingIcon = when {
            // The error icon comes first, but only when a drawable id was given; otherwise an
            // error state falls through to the caller's icon or text.
            error && errorIcon != null -> { { Icon(painterResource(errorIcon), null, tint = sdk.primary4) } }
            // The caller's icon outranks trailing text, so passing both never shows the text.
            trailingIcon != null -> trailingIcon
            // Trailing text is drawn in grey5 with the field's font family.
            trailingText != null -> { { Text(trailingText, fontFamily = fontFamily, color = sdk.grey5) } }
            else -> null
        },
        supportingText = message?.let { { Text(it, fontFamily = fontFamily) } },
        isError = error,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        // The field's IME action (Done, or Next as the card number's) hands the value over, then does its usual work.
        keyboardActions = KeyboardActions { onValueDone?.invoke(value ?: ""); defaultKeyboardAction(keyboardOptions.imeAction) },
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = minLines,
        shape = shape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = sdk.neutralB,
            unfocusedTextColor = sdk.neutralB,
            focusedBorderColor = if (isValid || colors.isValid) sdk.secondary1 else sdk.primary1,
            unfocusedBorderColor = sdk.grey3,
            errorBorderColor = sdk.primary4,
            errorSupportingTextColor = sdk.primary4,
            unfocusedPlaceholderColor = sdk.grey4,
            focusedPlaceholderColor = sdk.grey4,
        ),
    )
}
