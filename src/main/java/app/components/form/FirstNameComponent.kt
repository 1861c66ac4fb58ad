/*
 * Renders a single-line first-name input that keeps its text in local state and forwards every
 * edit to both the caller and ValidationFormViewModel. It validates when the field loses focus
 * after having been focused at least once. The isRequired flag picks both the label string and
 * which validator runs, and the view model's form state drives the error colors and message. Focus
 * is coordinated through FocusManagerViewModel under the key "first_name_text_field", which is
 * also the test tag. A non-empty initialValue is pushed to the caller once on first composition.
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.font.FontFamily
import app.cardform.ValidationFormViewModel
import app.resources2.StringIds
import app.sdk.SdkClient
import app.ui.textfield.TextFieldColorsSpec
import app.ui.textfield.textFieldPrimary
import presentation.apm.FocusManagerViewModel

/**
 * errorText takes precedence over helperText as supporting text, so with errorText "Required" only
 * "Required" is shown whatever helperText holds. The supporting-text error flag depends only on
 * errorText being non-null, while the error colors come from the view model's isFirstNameValid and
 * firstNameError.
 */
@Composable
fun FirstNameComponent(
    onValueChange: (String) -> Unit,
    viewModel: ValidationFormViewModel,
    focusManagerViewModel: FocusManagerViewModel,
    initialValue: String? = null,
    maxLength: Int? = null,
    fontFamily: FontFamily? = null,
    isRequired: Boolean = false,
    helperText: String? = null,
    errorText: String? = null
) {
    // The context is used for the SDK lookup and the label strings, and is passed to both
    // validators.
    val context = LocalContext.current
    val sdk = SdkClient.getInstance(context)
    val config = sdk.config
    val styleConfig = config.styles
    // Reading formState here recomposes the field whenever the view model publishes a new validity
    // flag or error message.
    val uiState by viewModel.formState.collectAsState()
    val focusState by focusManagerViewModel.focusState.collectAsState()
    // ============================================================
    // 1) Local state management
    // ============================================================
    
    var text by remember { mutableStateOf<String?>(initialValue) } // Current text value
    // touched becomes true on the first focus and is never reset, so once the field has had focus,
    // every later blur triggers validation.
    var touched by remember { mutableStateOf(false) } // Track if field has been touched
    // focused is the key of the validation effect below, so each change restarts it. The first run
    // at composition does nothing because touched is still false.
    var focused by remember { mutableStateOf(false) } // Track if field is currently focused
    // Falls back to a fresh requester when the manager has none registered under this key, so the
    // field still renders but is not driven by the manager.
    val focusRequester = focusManagerViewModel.getFocusRequester("first_name_text_field")
        ?: FocusRequester()
    
    // ============================================================
    // 2) Initialize with initial value if provided
    // ============================================================
    
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs only on the first composition. A null or empty initial value is
        // not reported, so the caller sees nothing until the user types.
        if (!initialValue.isNullOrEmpty()) {
            onValueChange(initialValue)
        }
    }
    
    // ============================================================
    // 3) Validate when focus is lost after the field was touched
    // ============================================================
    
    LaunchedEffect(focused) {
        // touched is set from the same focus callback as focused and stays true once the field
        // has gained focus, so a later blur passes this check.
        if (!focused && touched) {
            // Required fields use validateFirstName and optional ones use
            // validateFirstNameOptional. In both cases, text that is still null (no initial value
            // and no edit yet) is validated as "".
            if (isRequired) {
                viewModel.validateFirstName(text?:"",context)
            } else {
                viewModel.validateFirstNameOptional(text?:"",context)
            }
        }
    }
    
    // ============================================================
    // 4) UI label
    // ============================================================
    
    val label = if (isRequired) {
        context.getString(StringIds.firstNameLabel)
    } else {
        context.getString(StringIds.firstNameOptionalLabel)
    }
    
    // ============================================================
    // 5) Render common text field with proper focus management
    // ============================================================
    
    textFieldPrimary(
        value = text,
        modifier = Modifier.testTag("first_name_text_field"),
        colors = TextFieldColorsSpec.colors(
            isError = !uiState.isFirstNameValid,
            errorMessage = uiState.firstNameError
        ),
        label = label,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        supportingText = errorText ?: helperText,
        isError = errorText != null,
        focusRequester = focusRequester,
        onValueDone = {
            // Release focus from this field
            focusManagerViewModel.releaseFocus("first_name_text_field")
        },
        // The configured style value takes precedence over the parameter
        fontFamily = styleConfig?.fontFamily ?: fontFamily,
        maxLength = maxLength,
        onFocusChanged = { focusState, isFocused ->
            focused = focusState.isFocused
            touched = touched || isFocused
        },
        onValueChange = { value ->
            onValueChange(value)
            text = value
            viewModel.onFirstNameEdited()
        }
    )
}
