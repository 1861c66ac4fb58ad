/*
 * Renders a single-line email text field that keeps its text in local state and reports each edit
 * to the caller's callbacks. It also resets the view model's validation on every edit and asks the
 * view model to validate the email only when the field loses focus after having had it. The
 * field's error colours follow the email flag in the view model's form state. Focus is coordinated
 * through FocusManagerViewModel under a fixed tag, and pressing the IME action releases that
 * focus.
 */
package app.components.form

import android.content.Context
import app.cardform.ValidationFormViewModel
import app.resources2.StringIds
import app.sdk.Styles
import app.sdk.SdkClient
import app.ui.textfield.textFieldPrimary
import androidx.compose.ui.platform.testTag
import app.ui.textfield.TextFieldColorsSpec
import presentation.apm.FocusManagerViewModel
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun EmailComponent(
    onValueChange: (String) -> Unit,
    onTextChanged: ((String) -> Unit)? = null,
    initialText: String? = null,
    viewModel: ValidationFormViewModel,
    label: String? = null,
    errorMessage: String? = null,
    fontFamily: FontFamily? = null,
    focusManagerViewModel: FocusManagerViewModel,
) {
    val context: Context = LocalContext.current
    val sdkStyles: Styles? = SdkClient.getInstance(context).config.styles

    // Observing validation state from ViewModel
    val validationState by viewModel.formState.collectAsState()
    // The collected value is discarded, but collecting it still makes this composable recompose
    // whenever the focus state changes.
    focusManagerViewModel.focusState.collectAsState()

    // Local state for text input and focus tracking
    var textValue by remember { mutableStateOf(initialText) }
    // This mirrors the field's current focus, and the validation effect below is keyed on it.
    var isFocusedLocal by remember { mutableStateOf(false) }
    // This becomes true only once the field has lost focus after gaining it, so the initial
    // unfocused composition never triggers validation.
    var wasFocused by remember { mutableStateOf(false) }

    val tag = "email_text_field"
    // The same tag serves as the test tag and as the key for the focus requester. If no requester
    // is registered, a fresh FocusRequester is created on each recomposition.
    val fieldFocusRequester = focusManagerViewModel.getFocusRequester(tag)

    // Trigger change callback if initial text is not empty
    LaunchedEffect(Unit) {
        // This runs once when the field enters composition. It reports the initial text through
        // onValueChange only, without calling onTextChanged and without validating.
        if (!initialText.isNullOrEmpty()) {
            onValueChange(initialText)
        }
    }

    // Logic to handle focus lost validation
    LaunchedEffect(isFocusedLocal) {
        // Trace: when the field gains focus, wasFocused = false||false and isFocusedLocal becomes
        // true. When it loses focus, wasFocused = false||true and isFocusedLocal becomes false, so
        // this condition passes and validation runs.
        if (!isFocusedLocal && wasFocused) {
            // A null text value is validated as an empty string.
            viewModel.validateEmail(textValue.orEmpty(), context = context)
        }
    }

    // A font family from the SDK styles overrides the fontFamily parameter.
    val activeFontFamily = sdkStyles?.fontFamily ?: fontFamily

    // The error colors follow the email-specific check, which comes from the form state.
    val specs = TextFieldColorsSpec.create(!validationState.isEmailValid, validationState.isEmailValid)
    // The label parameter, when given, replaces this resource string.
    val labelText = context.getString(StringIds.emailLabel)

    // On each edit, both callbacks receive the new text before the local state updates, and
    // validation is reset. An error shows again only after the next focus loss.
    textFieldPrimary(
        value = textValue,
        modifier = Modifier.testTag(tag),
        colors = specs,
        label = label ?: labelText,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        onValueChange = {
            onValueChange(it)
            onTextChanged?.invoke(it)
            textValue = it
            viewModel.resetValidation()
        },
        focusRequester = fieldFocusRequester ?: FocusRequester(),
        onValueDone = {
            focusManagerViewModel.releaseFocus(tag)
        },
        onFocusChanged = { focusState, hasFocus ->
            wasFocused = wasFocused || isFocusedLocal
            isFocusedLocal = focusState.isFocused
        },
        fontFamily = activeFontFamily,
        supportingText = errorMessage
    )
}
