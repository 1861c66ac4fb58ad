/*
 * Two public fields share one private composable and differ only in tag, label and the selector
 * that picks their error out of the form state. The shared field keeps its own text, seeded once
 * from defaultText, and passes every edit straight to onValueChange. It shows whatever error the
 * selector returns for the latest formState. On Done it asks FocusManagerViewModel to move focus
 * on from this field's tag.
 */
package app.components.form

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.cardform.FormValidationState
import app.cardform.ValidationFormViewModel
import app.sdk.SdkClient
import app.ui.textfield.TextFieldColorsSpec
import app.ui.textfield.textFieldPrimary
import presentation.apm.FocusManagerViewModel
import resources.R

/** Bank-transfer account number; checked with the form on submit (ValidationFormViewModel.validate). */
@Composable
fun AccountNumberComponent(onValueChange: (String) -> Unit, defaultText: String? = null, validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel, fontFamily: FontFamily? = null) =
    BankTransferField("account_number_text_field", R.string.account_number_label, onValueChange, defaultText, validationFormViewModel,
        focusViewModel, fontFamily) { if (it.isAccountNumberValid) null else it.accountNumberError }

/** Bank-transfer routing id; checked with the form on submit. */
@Composable
fun RoutingIdComponent(onValueChange: (String) -> Unit, defaultText: String? = null, validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel, fontFamily: FontFamily? = null) =
    BankTransferField("routing_id_text_field", R.string.routing_id_label, onValueChange, defaultText, validationFormViewModel,
        focusViewModel, fontFamily) { if (it.isRoutingIdValid) null else it.routingIdError }

/**
 * A null from error means no error: the colours, the supporting text and isError all follow that
 * one value.
 */
@Composable
private fun BankTransferField(id: String, @StringRes label: Int, onValueChange: (String) -> Unit, defaultText: String?,
    viewModel: ValidationFormViewModel, focusManagerViewModel: FocusManagerViewModel, fontFamily: FontFamily?,
    error: (FormValidationState) -> String?) {
    val context = LocalContext.current
    val formState by viewModel.formState.collectAsState()
    // Remembered without a key, so a later defaultText does not reset the field.
    var text by remember { mutableStateOf(defaultText) }
    val errorText = error(formState)
    // A font family in the SdkClient config styles wins over the fontFamily argument. The number
    // keyboard only chooses which keyboard appears; nothing here filters the text.
    textFieldPrimary(
        value = text,
        modifier = Modifier.testTag(id),
        label = context.getString(label),
        fontFamily = SdkClient.getInstance(context).config.styles?.fontFamily ?: fontFamily,
        colors = TextFieldColorsSpec.colors(errorText != null, errorMessage = errorText),
        supportingText = errorText,
        isError = errorText != null,
        onValueChange = { text = it; onValueChange(it) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        onValueDone = { focusManagerViewModel.requestNextFocus(id) },
        focusRequester = focusManagerViewModel.getFocusRequester(id),
    )
}
