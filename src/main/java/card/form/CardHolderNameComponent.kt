/*
 * Renders the cardholder-name text field and wires it to two view models: ValidationFormViewModel
 * supplies the error state shown on the field and receives edits, while FocusManagerViewModel
 * supplies the focus requester and handles focus requests under the key
 * cardholder_name_text_field. Each keystroke updates local state, forwards the text to the caller
 * and marks the name as edited. Full validation runs only when a touched field loses focus. A
 * non-empty initial value is reported to the caller once, on first composition.
 */
package card.form

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import app.cardform.ValidationFormViewModel
import presentation.apm.FocusManagerViewModel
import app.sdk.SdkClient
import app.resources2.StringIds
import app.ui.textfield.TextFieldColorsSpec
import app.ui.textfield.textFieldPrimary
import androidx.compose.ui.text.input.KeyboardType

@Composable
internal fun CardHolderNameComponent(
    onValueChange: (String) -> Unit,
    viewModel: ValidationFormViewModel,
    focusManagerViewModel: FocusManagerViewModel,
    initialValue: String? = null,
    limit: Int? = null,
    fontFamily: FontFamily? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    ) {

    val context = LocalContext.current

    // A font family from the SDK config styles wins over the parameter, which is used only when
    // the config has none.
    val fontFamily =
        SdkClient.getInstance(context).config.styles?.fontFamily ?: fontFamily
    
    val uiState by viewModel.formState.collectAsState()
    val focusManagerUiState by focusManagerViewModel.focusState.collectAsState()

    // Remembered state survives recomposition; initialValue is read only on first composition, so
    // later changes to it are not picked up.
    val cardHolderInputState: MutableState<String?> = remember { mutableStateOf(initialValue) }
    val cardHolderInputTouchedState: MutableState<Boolean> = remember { mutableStateOf(false) }
    val focusState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Falls back to a new FocusRequester when the manager has none registered under this key.
    val focusRequester = focusManagerViewModel.getFocusRequester("cardholder_name_text_field") ?: FocusRequester()

    // Keyed on Unit, so this runs once when the component enters composition; a null or empty
    // initial value is not reported.
    LaunchedEffect(Unit) {
        if (!initialValue.isNullOrEmpty()) {
            onValueChange(initialValue)
        }
    }

    LaunchedEffect(focusState.value) {
        // Once the touched field loses focus, pass the current name to the view model
        if (!focusState.value && cardHolderInputTouchedState.value) {
            // A null name is validated as an empty string.
            viewModel.onNameChanged(cardHolderInputState.value.orEmpty(), context)
        }
    }

    // The touched flag only ever turns on: once any focus event reports touched, it stays true, so
    // every later loss of focus triggers validation.
    textFieldPrimary(
        value = cardHolderInputState.value,
        modifier = Modifier,
        colors = TextFieldColorsSpec.create(
            isError = uiState.isCardHolderNameValid.not(),
            validationMessage = uiState.cardHolderNameError
        ),
        label = context.getString(StringIds.cardHolderNameLabel),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        onValueChange = { value: String ->
            onValueChange(value)
            cardHolderInputState.value = value
            viewModel.onCardHolderNameEdited()
        },
        focusRequester = focusRequester,
        onClick = {
            focusManagerViewModel.focusField("cardholder_name_text_field")
        },
        onFocusChanged = { newFocusState, isTouched ->
            focusState.value = newFocusState.hasFocus
            cardHolderInputTouchedState.value = cardHolderInputTouchedState.value || isTouched
        },
        maxLength = limit,
        fontFamily = fontFamily,
        placeholder = placeholder,
        supportingText = supportingText
    )
}
