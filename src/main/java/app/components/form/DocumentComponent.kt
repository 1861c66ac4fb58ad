/*
 * Renders a document-type dropdown joined to a document-number text field for a payment form,
 * keeping the chosen type and number in local Compose state. Offered types come from the given
 * options, filtered by payment method and country, and each carries a required-field check plus a
 * number validator built from its regex and country. Typing and selecting write to that state,
 * then ask the form view model to validate, and an effect passes each changed Document out through
 * onDocumentChange. The current type's validators are copied into the view model whenever they
 * change, and the collected form state sets the error, helper and read-only display.
 */
package app.components.form

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.VisualTransformation
import app.cardform.DocumentNumberValidator
import app.cardform.RequiredFieldValidator
import app.cardform.ValidationFormViewModel
import documents.DocumentType as DocumentOption
import app.resources2.StringIds
import app.settings2.SDKStyles
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.valrenix.payments.network.services.payments.models.Document
import payments.enrollment.daviplataKey
import presentation.apm.FocusManagerViewModel
import ui.components.DropdownComponentItem
import ui.components.DropdownTextField
import ui.textfield.RutFormatter

@Composable
fun DocumentComponent(
    document: Document? = null,
    viewModel: ValidationFormViewModel,
    documents: List<DocumentOption>,
    paymentMethodType: String,
    countryCode: String,
    focusManagerViewModel: FocusManagerViewModel,
    errorText: String? = null,
    supportingText: String? = null,
    fontFamily: FontFamily? = null,
    sdkStyles: SDKStyles? = null,
    onValueChange: ((String) -> Unit)? = null,
    onSelect: ((String) -> Unit)? = null,
    onDocumentChange: (Document) -> Unit,
) {
    val context = LocalContext.current
    val formState by viewModel.formState.collectAsState()
    val focusManagerState by focusManagerViewModel.focusState.collectAsState()
    // Built once by an unkeyed remember, so later changes to documents, paymentMethodType or
    // countryCode do not rebuild the list.
    val documentOptions = remember {
        val optionsList = documents
            .asSequence()
            .filter { matchesDocument(paymentMethodType, it, countryCode) }
            .map { option ->
                DropdownComponentItem(
                    id = option.displayCode,
                    dropDownText = option.displayDescription,
                    searchText = option.code,
                    code = option.code,
                    validators = listOf(
                        RequiredFieldValidator,
                        DocumentNumberValidator(option.regex, option.country)
                    )
                )
            }
            .toList()
        mutableStateOf(optionsList)
    }
    // The number is stored normalized, and the type is kept only if an option with that code
    // exists for countryCode; otherwise it starts as null.
    val selectedDocument = remember {
        mutableStateOf(
            Document(
                number = document?.number?.let { normalizeDocument(it) },
                type = documents
                    .firstOrNull { it.code == document?.type && it.country == countryCode }
                    ?.code
            )
        )
    }
    val optionsState = remember {
        // Starts from the validators of the option matching the initial type; with no match, only
        // RequiredFieldValidator applies.
        val option = documentOptions.value.firstOrNull { it.code == selectedDocument.value.type }
        mutableStateOf(option?.validators ?: listOf(RequiredFieldValidator))
    }
    val expanded = remember { mutableStateOf(false) }
    val hasFocus = remember { mutableStateOf(false) }

    val focusRequester = focusManagerViewModel.getFocusRequester("document_dropdown")
    // Also runs on first composition, so the initial document is reported even before any edit.
    LaunchedEffect(
        selectedDocument.value,
        selectedDocument.value.number,
        selectedDocument.value.type
    ) {
        onDocumentChange(selectedDocument.value)
    }
    // Revalidates only when focus is gained while the field is also flagged as expanded; losing
    // focus triggers nothing.
    LaunchedEffect(hasFocus.value) {
        if (hasFocus.value && expanded.value) {
            viewModel.validateDocumentNumber(
                formValue = selectedDocument.value.number.orEmpty(),
                document = optionsState.value,
                context = context
            )
        }
    }
    // Runs at first composition and after each type selection, so a prefilled or already typed
    // number is rechecked against the new rules.
    LaunchedEffect(optionsState.value) {
        viewModel.updateValidators(optionsState.value)
        if (!selectedDocument.value.number.isNullOrEmpty()) {
            viewModel.validateDocumentNumber(
                formValue = selectedDocument.value.number.orEmpty(),
                document = optionsState.value,
                context = context
            )
        }
    }
    // The RUT mask applies only when countryCode is "CL" and the selected type is "RUT"; every
    // other pairing shows the raw text.
    val maskTransformation = if (
        countryCode == "CL" && selectedDocument.value.type == "RUT"
    ) {
        RutVisualTransformation(
            context = context,
            rutFormatter = RutFormatter()
        )
    } else {
        VisualTransformation.None
    }
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Next
    )

    // The form state's number error takes precedence over the caller's errorText, and the field is
    // read-only while the document type is invalid.
    DropdownTextField(
        modifier = Modifier,
        value = selectedDocument.value.number,
        placeholder = context.getString(StringIds.documentDropdownLabel),
        supportingText = supportingText,
        fontFamily = fontFamily,
        styles = sdkStyles,
        keyboardOptions = keyboardOptions,
        focusRequester = focusRequester ?: FocusRequester(),
        options = documentOptions.value,
        selectedCode = selectedDocument.value.type,
        isError = !formState.isDocumentNumberValid,
        isReadOnly = !formState.isDocumentTypeValid,
        errorText = formState.documentNumberError ?: errorText,
        helperText = formState.documentTypeError,
        onFocusChanged = { focusState, focused ->
            hasFocus.value = focusState.hasFocus
            expanded.value = focused
        },
        label = context.getString(StringIds.documentTextFieldLabel),
        visualTransformation = maskTransformation,
        onTrailingIconClick = {
            focusManagerViewModel.focusField("document_dropdown")
        },
        onValueChange = {
            selectedDocument.value = selectedDocument.value.copy(number = normalizeDocument(it))
            viewModel.onDocumentNumberChanged()
            viewModel.validateDocumentNumber(
                formValue = selectedDocument.value.number.orEmpty(),
                document = optionsState.value,
                context = context
            )
            onValueChange?.invoke(it)
        },
        onItemSelected = {
            selectedDocument.value = selectedDocument.value.copy(type = it.code)
            optionsState.value = it.validators ?: optionsState.value

            viewModel.validateDocumentType(
                formValue = selectedDocument.value.type.orEmpty(),
                context = context
            )

            onSelect?.invoke(it.code)
        }
    )
}

// Keeps only letters and digits.
private fun normalizeDocument(
    value: String
) = Regex(
    pattern = "[^\\da-zA-Z]"
).replace(
    input = value,
    replacement = ""
)

// Decides whether a document option is offered for the payment method and country.
private fun matchesDocument(type: String, option: DocumentOption, countryCode: String): Boolean {
    // "ADDI" offers one type per country, "DAVIPLATA" and daviplataKey drop "PAS" and "NIT", and
    // any other method offers every option of the country.
    return when (type) {
        "ADDI" -> {
            // For example, with countryCode "BR" only an option whose code is "CPF" and whose
            // country is "BR" passes.
            option.country == countryCode &&
                option.code == documentLabelFor(countryCode)
        }
        "DAVIPLATA",
        daviplataKey -> option.country == countryCode &&
            option.code != "PAS" &&
            option.code != "NIT"
        else -> option.country == countryCode
    }
}

private fun documentLabelFor(countryCode: String): String {
    // Maps "CO" to "CC" and "BR" to "CPF"; matchesDocument compares option codes against this
    // result for "ADDI".
    return when (countryCode) {
        "CO" -> "CC"
        "BR" -> "CPF"
        else -> ""
    }
}
