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
import app.documents.DocumentOption
import app.resources2.StringIds
import app.settings2.SDKStyles
import b1.s_2
import b1.z
import com.valrenix.payments.network.services.payments.models.Document
import payments.enrollment.EnrollmentTypes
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
    cardBrandSelection: FontFamily? = null,
    sdkStyles: SDKStyles? = null,
    onValueChange: ((String) -> Unit)? = null,
    onSelect: ((String) -> Unit)? = null,
    onDocumentChange: (Document) -> Unit,
) {
    val context = LocalContext.current
    val formState by viewModel.formState.collectAsState()
    val focusManagerState by focusManagerViewModel.observeFocusState().collectAsState()
    // Remembered without keys, so the option list is built once; later changes to documents,
    // payment method type or country code are not picked up.
    val documentOptions = remember {
        val optionsList = documents
            .asSequence()
            .filter { matchesDocument(paymentMethodType, it, countryCode) }
            .map { option ->
                DropdownComponentItem(
                    value = option.label ?: "",
                    dropDownText = option.name ?: "",
                    searchText = option.code,
                    code = option.code,
                    validators = listOf(
                        RequiredFieldValidator,
                        DocumentNumberValidator(option.validationRule, option.validationMessage)
                    )
                )
            }
            .toList()
        mutableStateOf(optionsList)
    }
    // The initial document keeps its type only if that code exists in the given documents for this
    // country; otherwise the type starts as null. The number is normalized, so "12.345.678-5"
    // starts as "123456785".
    val selectedDocument = remember {
        mutableStateOf(
            Document(
                documentNumber = document?.documentNumber?.let { normalizeDocument(it) },
                documentType = documents
                    .firstOrNull { it.code == document?.documentType && it.countryCode == countryCode }
                    ?.code
            )
        )
    }
    // Starts with the selected option's validators, or with only the required-field check when no
    // type is selected or it matches no offered option.
    val optionsState = remember {
        val option = documentOptions.value.firstOrNull { it.code == selectedDocument.value.documentType }
        mutableStateOf(option?.validators ?: listOf(RequiredFieldValidator))
    }
    val expanded = remember { mutableStateOf(false) }
    val hasFocus = remember { mutableStateOf(false) }

    val focusRequester = focusManagerViewModel.focusRequesterFor("document_dropdown")
    // Runs on any change to the selected document, so the caller always receives the current
    // number and type, including the initial value on first composition.
    LaunchedEffect(
        selectedDocument.value,
        selectedDocument.value.documentNumber,
        selectedDocument.value.documentType
    ) {
        onDocumentChange(selectedDocument.value)
    }
    LaunchedEffect(hasFocus.value) {
        // Validation on focus change runs only when the field is focused and expanded.
        if (hasFocus.value && expanded.value) {
            viewModel.validateDocumentNumber(
                formValue = selectedDocument.value.documentNumber.orEmpty(),
                document = optionsState.value,
                context = context
            )
        }
    }
    LaunchedEffect(optionsState.value) {
        viewModel.updateValidators(optionsState.value)
        // The number is validated again only when one exists, so switching type re-checks a typed
        // value under the new rule without flagging an empty field.
        if (!selectedDocument.value.documentNumber.isNullOrEmpty()) {
            viewModel.validateDocumentNumber(
                formValue = selectedDocument.value.documentNumber.orEmpty(),
                document = optionsState.value,
                context = context
            )
        }
    }
    // Only a Chilean RUT gets the formatting mask; the stored number stays letters and digits
    // only.
    val maskTransformation = if (
        countryCode == "CL" && selectedDocument.value.documentType == "RUT"
    ) {
        RutVisualTransformation(
            context = context,
            rutFormatter = RutFormatter.create()
        )
    } else {
        VisualTransformation.None
    }
    val keyboardOptions = KeyboardOptions(
        keyboardType = z.b.f(),
        imeAction = s_2.b.d()
    )

    DropdownTextField(
        modifier = Modifier,
        dropdownTestTag = "document_text_field",
        textFieldTestTag = "document_dropdown",
        value = selectedDocument.value.documentNumber,
        dropDownText = context.getString(StringIds.documentDropdownLabel),
        displayError = errorText,
        displaySupportingText = supportingText,
        cardBrandSelection = cardBrandSelection,
        sdkStyles = sdkStyles,
        keyboardOptions = keyboardOptions,
        focusRequester = focusRequester ?: FocusRequester(),
        options = documentOptions.value,
        selectedText = selectedDocument.value.documentType,
        isVisible = !formState.isDocumentNumberValid,
        isFocus = !formState.isDocumentTypeValid,
        errorTextValue = formState.documentNumberError,
        errorDropdownTextValue = formState.documentTypeError,
        onFocusChanged = { focusState, focused ->
            hasFocus.value = focusState.a()
            expanded.value = focused
        },
        textFieldType = context.getString(StringIds.documentTextFieldLabel),
        maxLength = 20,
        visualTransformation = maskTransformation,
        onClear = {
            focusManagerViewModel.requestFocus("document_dropdown")
        },
        onTextChange = {
            selectedDocument.value = selectedDocument.value.copy(documentNumber = normalizeDocument(it))
            viewModel.onDocumentNumberChanged()
        },
        onValueChange = {
            viewModel.validateDocumentNumber(
                formValue = it,
                document = optionsState.value,
                context = context
            )
            onValueChange?.invoke(it)
        },
        onSelect = {
            selectedDocument.value = selectedDocument.value.copy(documentType = it.code)
            optionsState.value = it.validators ?: optionsState.value

            viewModel.validateDocumentType(
                formValue = selectedDocument.value.documentType.orEmpty(),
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
    // For "ADDI" in any country other than CO or BR the required code is empty, so an option
    // passes only if its code is empty.
    return when (type) {
        "ADDI" -> {
            option.countryCode == countryCode &&
                option.code == documentLabelFor(countryCode)
        }
        "DAVIPLATA",
        EnrollmentTypes.daviplataKey -> option.countryCode == countryCode &&
            option.code != "PAS" &&
            option.code != "NIT"
        else -> option.countryCode == countryCode
    }
}

/**
 * Maps a country to the only document code accepted for "ADDI".
 */
private fun documentLabelFor(countryCode: String): String {
    return when (countryCode) {
        "CO" -> "CC"
        "BR" -> "CPF"
        else -> ""
    }
}
