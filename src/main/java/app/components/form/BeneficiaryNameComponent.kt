/*
 * Renders a text field for the beneficiary name and validates it through the form view model once
 * the user leaves the field. Each edit goes to the caller and to the view model's edited hook.
 * Focus changes drive a LaunchedEffect that triggers validation, and the IME Next action asks the
 * focus manager to advance. Field colors follow form state, while the supporting and error text
 * follow errorTextSource.
 */
package app.components.form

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
import androidx.compose.ui.text.input.KeyboardType
import app.cardform.ValidationFormViewModel
import app.cardform.FormValidationState
import androidx.compose.ui.text.font.FontFamily
import app.resources2.StringIds
import app.sdk.SdkClient
import app.ui.textfield.textFieldPrimary
import app.ui.textfield.TextFieldColorsSpec
import androidx.compose.ui.platform.testTag
import presentation.apm.FocusManagerViewModel

@Composable
    fun BeneficiaryNameComponent(
        onValueChange: (String) -> Unit,
        defaultText: String? = null,
        viewModel: ValidationFormViewModel,
        focusManagerViewModel: FocusManagerViewModel,
        errorTextSource: String? = null,
        supportingText: String? = null,
        fontFamily: FontFamily?
    ) {
        val context = LocalContext.current
        // Config styles take priority over the fontFamily parameter. The parameter is used only when
        // the config font family is null.
        val sdkStyles = SdkClient.getInstance(context).config.styles

        val formState by viewModel.formState.collectAsState()
        focusManagerViewModel.focusState.collectAsState()
        // Initialised from defaultText once, so later parameter changes do not replace what the
        // user typed.
        var textFiledValue by remember { mutableStateOf<String?>(defaultText) }
        var isFocusedState by remember { mutableStateOf(false) }

        // Becomes true the first time focus is reported and is never cleared, so validation on
        // blur stays active from then on.
        var hadUserInteracted by remember { mutableStateOf(false) }


        val focusRequester = focusManagerViewModel.getFocusRequester("beneficiary_name_text_field")

        // Validate the name once the field has lost focus after the user interacted with it
        LaunchedEffect(isFocusedState) {
            // The effect also runs on first composition, where both flags are false, so nothing
            // validates. Focusing sets isFocusedState to true, which is skipped. Blurring sets it
            // to false while hadUserInteracted is true, so validation runs.
            if (!isFocusedState && hadUserInteracted) {
                // A null value is validated as an empty string.
                viewModel.validateBeneficiaryName(textFiledValue ?: "", context)
            }
        }



        // When no requester is registered for the tag, a new FocusRequester is created on each
        // recomposition, and it is not one the focus manager hands out.
        textFieldPrimary(
            value = textFiledValue,
            modifier = Modifier.testTag("beneficiary_name_text_field"),
            label = context.getString(StringIds.beneficiaryNameLabel),
            // Label for this text field
            fontFamily = sdkStyles?.fontFamily
                ?: fontFamily,
            colors = TextFieldColorsSpec.colors(
                !formState.isBeneficiaryNameValid,
                formState.beneficiaryNameError
            ),
            supportingText = errorTextSource ?: supportingText,
            isError = errorTextSource != null,

            onValueChange = { newValue ->

                onValueChange(newValue)
                textFiledValue = newValue
                viewModel.onBeneficiaryNameEdited()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = androidx.compose.ui.text.input.ImeAction.Next
            ),
            onFocusChanged = { fs, isFocused ->
                isFocusedState = fs.isFocused
                hadUserInteracted = hadUserInteracted || isFocused

            },
            onValueDone = {
                focusManagerViewModel.requestNextFocus("beneficiary_name_text_field")
            },
            focusRequester = focusRequester ?: FocusRequester()
        )
    }
