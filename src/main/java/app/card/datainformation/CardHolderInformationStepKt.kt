/*
 * Renders the cardholder step of a card form as a lazy column whose rows are whatever fields the
 * focus manager holds. This step registers the name field and, when
 * requiredFields.documentRequired is true, the document dropdown. Name, document types and
 * customer live in local state seeded from the incoming form or customer. Every change to name or
 * customer is merged into a CardForm and reported through onFormUpdated. Document types come from
 * initialDocuments, or, when that is null, from loadData arriving as an InitialData screen state.
 */
package app.card.datainformation

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cardform.ValidationFormViewModel
import presentation.apm.BaseCustomerFormScreenState as BaseCardFormScreenState
import app.cardform2.BaseCardInformation
import app.cardform2.CardForm
import presentation.apm.BaseCustomerFormViewModel as InstallmentsViewModel
import app.components.form.DocumentComponent as DocumentField
import app.model3.CustomerPayer as CustomerData
import app.model3.RequiredFields
import app.settings2.SDKStyles
import app.countries2.SdkInformation as LoyaltyMapperUtils
import documents.DocumentType
import card.form.CardHolderNameComponent
import com.valrenix.payments.network.services.payments.models.Document
import presentation.apm.FocusManagerViewModel

@Composable
internal fun CardHolderInformationStep(
    requiredFields: RequiredFields? = null,
    customer: CustomerData,
    viewModel: InstallmentsViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    countryCode: String,
    scrollState: LazyListState,
    initialDocuments: LoyaltyMapperUtils? = null,
    fontFamily: FontFamily? = null,
    sdkStyles: SDKStyles? = null,
    cardForm: CardForm? = null,
    keepDetails: Boolean = true,
    onFormUpdated: (CardForm) -> Unit,
) {
    // Collected as Compose state, so each new screen state recomposes this step and retriggers the
    // cardState effect below.
    val cardState: BaseCardFormScreenState by viewModel.screenState.collectAsState()

     // These remember blocks have no keys, so they read cardForm, initialDocuments and customer
     // only on first composition; later changes to those parameters do not reset the local state.
     var name: String? by remember { mutableStateOf(cardForm?.cardInformation?.name) }
     var documents: List<DocumentType>? by remember { mutableStateOf(initialDocuments?.documentTypes) }
     // Seed order: an existing cardForm's customer wins even when it is null; otherwise
     // keepDetails copies the customer with its name cleared; otherwise a fresh customer keeps
     // only three fields.
     var updatedCustomer: CustomerData? by remember {
        mutableStateOf(
            when {
                cardForm != null -> cardForm.customer
                keepDetails -> customer.copy(name = null)
                // only the device and session details are carried over
                else -> CustomerData(
                    deviceFingerPrint = customer.deviceFingerPrint,
                    thirdPartySessionId = customer.thirdPartySessionId,
                    browserInfo = customer.browserInfo
                )
            }
        )
    }
    // Runs on first composition as well as on every change to updatedCustomer or name, so
    // onFormUpdated fires once straight away with the seeded values.
    LaunchedEffect(updatedCustomer, name) {
        if(cardForm != null) {
            // Only the document is taken from local state into the form's existing customer; when
            // that customer is null, the whole local customer is used instead.
            val updatedCustomerCloned = cardForm.customer?.copy(document = updatedCustomer?.document)
                ?: updatedCustomer
            // The name always replaces the form's name; a missing cardInformation becomes a new
            // BaseCardInformation holding only the name.
            val updatedCardFormCardInformation = cardForm.cardInformation?.copy(name = name)
                ?: BaseCardInformation(name = name)
            // This local shadows the cardForm parameter, so the copy is built from the form passed
            // in, not from a previously reported one.
            val cardForm = cardForm.copy(customer = updatedCustomerCloned, cardInformation = updatedCardFormCardInformation)
            onFormUpdated(cardForm)
        } else {
            onFormUpdated(
                CardForm(
                    customer = updatedCustomer,
                    cardInformation = BaseCardInformation(name = name)
                )
            )
        }
    }

    // The Unit key makes this run once when the step enters composition; supplied documents skip
    // the network-backed load.
    LaunchedEffect(Unit) {
        if(initialDocuments == null) {
            viewModel.loadData(countryCode)
        }
    }

    // Only InitialData overwrites the document list; any other state leaves the current list as it
    // is.
    LaunchedEffect(cardState) {
        when (cardState) {
            is BaseCardFormScreenState.InitialData -> {
                documents = (cardState as BaseCardFormScreenState.InitialData).documentTypes
            }
            else -> {
            }
        }
    }

    // Clearing first drops fields registered by earlier steps. The registration order then fixes
    // row order: name first, document second.
    LaunchedEffect(Unit) {
        focusViewModel.clearFields()
        focusViewModel.registerField("cardholder_name_text_field")

        // in case required fields are defined and document required is enabled, register document field
        if(requiredFields?.documentRequired == true) {
            focusViewModel.registerField("document_dropdown")
        }
    }


    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = scrollState
    ) {
        val focusableFields = focusViewModel.focusItems.value
        // Rows are matched on the string key in each pair's first element; a key not handled here
        // renders nothing.
        items(focusableFields) { field ->
            when(field.first as String) {
                "cardholder_name_text_field" -> {
                    CardHolderNameComponent(
                        onValueChange = { name = it },
                        viewModel = validationFormViewModel,
                        focusManagerViewModel = focusViewModel,
                        initialValue = name,
                        limit = 50,
                        fontFamily = fontFamily,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "document_dropdown" -> {
                    // The dropdown row stays empty until document types are known, either from
                    // initialDocuments or from InitialData.
                    documents?.let {
                        DocumentField(
                            document = updatedCustomer?.document,
                            viewModel = validationFormViewModel,
                            documents = it,
                            paymentMethodType = "CARD",
                            countryCode = countryCode,
                            focusManagerViewModel = focusViewModel,
                            fontFamily = fontFamily,
                            sdkStyles = sdkStyles,
                            onDocumentChange = {
                                updatedCustomer?.let { existingCustomer ->
                                    val updatedDocument = existingCustomer.document?.copy(type = it.type, number = it.number) ?: Document(
                                        type = it.type,
                                        number = it.number
                                    )
                                    // Assigning a new customer object changes updatedCustomer,
                                    // which relaunches the effect above and reports the form.
                                    val toBeUpdatedCustomer = existingCustomer.copy(document = updatedDocument)
                                    updatedCustomer = toBeUpdatedCustomer
                                } ?: run {
                                    updatedCustomer = CustomerData(
                                        document = Document(
                                            type = it.type,
                                            number = it.number
                                        )
                                    )
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
