/*
 * Renders a single-line last-name input that keeps its text in local state and forwards each edit
 * to the caller and to ValidationFormViewModel. It runs validateLastName when the field loses
 * focus after having been focused. Unlike the first-name field, there is no required flag, so the
 * label and validator are fixed. Error colors and message follow the view model's form state,
 * while errorText and helperText feed the supporting text. Focus is coordinated through
 * FocusManagerViewModel under the key "last_name_text_field", which doubles as the test tag.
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
 * errorText wins over helperText for the supporting text. The supporting-text error flag is set
 * only when errorText is non-null, independent of uiState.isLastNameValid, which drives the
 * colors.
 */
@Composable
fun LastNameComponent(
    onValueChange: (String) -> Unit,
    initialValue: String? = null,
    viewModel: ValidationFormViewModel,
    maxLength: Int? = null,
    focusManagerViewModel: FocusManagerViewModel,
    fontFamily: FontFamily? = null,
    helperText: String? = null,
    errorText: String? = null
) {
    // The context feeds the SDK lookup and the label string, and is passed to validateLastName.
    val context = LocalContext.current
    val sdk = SdkClient.getInstance(context)
    val config = sdk.config
    val styleConfig = config.styles

    // Collecting formState recomposes the field when the view model publishes new validity or
    // error values for the last name.
    val uiState by viewModel.formState.collectAsState()
    val focusState by focusManagerViewModel.focusState.collectAsState()

    // ============================================================
    // 1) Local state management
    // ============================================================
    
    var text by remember { mutableStateOf<String?>(initialValue) } // Current text value
    // Once set by the first focus, touched is never reset, so every later blur validates.
    var touched by remember { mutableStateOf(false) } // Track if field has been touched
    // focused keys the validation effect, and its initial false run is skipped because touched is
    // still false.
    var focused by remember { mutableStateOf(false) } // Track if field is currently focused
    // Without a requester registered under this key, a new requester that the manager does not
    // control is used instead.
    val focusRequester = focusManagerViewModel.getFocusRequester("last_name_text_field")
        ?: FocusRequester()
    
    // ============================================================
    // 2) Initialize with initial value if provided
    // ============================================================
    
    LaunchedEffect(Unit) {
        // Runs once on first composition, and null or empty initial values are not reported to the
        // caller.
        if (!initialValue.isNullOrEmpty()) {
            onValueChange(initialValue)
        }
    }
    
    // ============================================================
    // 3) Validate when focus is lost after the field was touched
    // ============================================================
    
    LaunchedEffect(focused) {
        // touched stays true once the field has gained focus, so a later blur passes this check.
        if (!focused && touched) {
            // Text that is still null, with no initial value and no edit yet, is validated as "".
            viewModel.validateLastName(text ?: "",context)
        }
    }
    
    // ============================================================
    // 4) Render common text field with proper focus management
    // ============================================================
    
    textFieldPrimary(
        value = text,
        modifier = Modifier.testTag("last_name_text_field"),
        colors = TextFieldColorsSpec.colors(
            isError = !uiState.isLastNameValid,
            errorMessage = uiState.lastNameError
        ),
        label = context.getString(StringIds.lastNameLabel),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        supportingText = errorText ?: helperText,
        isError = errorText != null,
        focusRequester = focusRequester,
        onValueDone = {
            focusManagerViewModel.releaseFocus("last_name_text_field")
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
            viewModel.onLastNameEdited()
        }
    )
}
