/*
 * Renders the neighborhood text field of a validation form, or a shimmer placeholder while
 * loading. Typed text and any value pushed in through externalValue both go to a remembered local
 * text, to onValueChange and to onNeighborhoodEdited. Focus callbacks track whether the field is
 * focused now and whether it has ever been focused. Once it has been focused and then loses focus,
 * the text is sent to onNeighborhoodChanged for validation.
 */
package app.components.form

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.cardform.ValidationFormViewModel
import app.resources2.StringIds
import app.sdk.SdkClient
import app.ui.textfield.TextFieldColorsSpec
import androidx.compose.ui.platform.testTag
import app.ui.textfield.textFieldPrimary
import presentation.apm.FocusManagerViewModel

@Composable
fun NeighborhoodComponent(
    onValueChange: (String) -> Unit,
    initialValue: String? = null,
    viewModel: ValidationFormViewModel,
    errorMessage: String? = null,
    supportingText: String? = null,
    fontFamily: FontFamily? = null,
    focusManagerViewModel: FocusManagerViewModel,
    externalValue: String? = null,
    showShimmer: Boolean = false,
) {
    val context = LocalContext.current
    val style =
        SdkClient.getInstance(context).config.styles
    val state = viewModel.formState.collectAsState()
    focusManagerViewModel.focusState.collectAsState()

    // estado local para texto digitado pelo usuário
    val textFieldValue = remember {
        // Remembered without keys, so initialValue is read only on first composition; later
        // changes reach the field only through externalValue.
        mutableStateOf(initialValue)
    }

    val stateTracking: (String) -> Unit = {
        onValueChange(it)
        textFieldValue.value = it
        viewModel.onNeighborhoodEdited()
    }

    // se o parent passar um novo externalValue, atualiza o estado local e notifica o parent
    LaunchedEffect(externalValue) {
        // A null externalValue leaves the local text alone, and the effect reruns only when
        // externalValue differs from its previous value.
        externalValue?.let {
            textFieldValue.value = it
            viewModel.onNeighborhoodEdited()
            onValueChange(it)
        }
    }

    // The first flag is sticky: once focus is reported it stays true, so no validation runs before
    // the user has been in the field. The second flag mirrors the current focus.
    val fieldContentFollow = remember { mutableStateOf(false) }
    val viewFollowing = remember { mutableStateOf(false) }

    val focusNetworkVisibility =
        focusManagerViewModel.getFocusRequester("neighborhood_text_field")
    // quando o campo perde o foco, envia o texto atual ao viewModel
    LaunchedEffect(viewFollowing.value) {
        // The effect also runs on first composition with both flags false, so nothing is validated
        // then. A null text is sent as an empty string.
        if (!viewFollowing.value && fieldContentFollow.value) {
            viewModel.onNeighborhoodChanged(textFieldValue.value ?: "", context)
        }
    }

    if (showShimmer) {
        renderShimmerField()
    } else {
        val string = context.getString(StringIds.NEIGHBORHOOD_HINT)

        // Field colors follow the view model's neighborhood validity, while isError and the
        // supporting text follow the errorMessage parameter. The same key names the test tag and
        // the focus entry that is looked up and released.
        textFieldPrimary(
            value = textFieldValue.value,
            modifier = Modifier.testTag("neighborhood_text_field"),
            colors = TextFieldColorsSpec.colors(
                !state.value.isNeighborhoodValid,
                state.value.neighborhoodError,
            ),
            placeholder = string,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            onValueChange = stateTracking,
            focusRequester = focusNetworkVisibility ?: FocusRequester(),
            onValueDone = { focusManagerViewModel.releaseFocus("neighborhood_text_field") },
            onFocusChanged = { focusState, isViewFocus ->
                viewFollowing.value = focusState.isFocused
                fieldContentFollow.value = fieldContentFollow.value || isViewFocus
            },
            fontFamily = style?.fontFamily ?: fontFamily,
            isError = errorMessage != null,
            supportingText = errorMessage ?: supportingText,
        )
    }
}
