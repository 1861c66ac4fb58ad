/*
 * Builds, without drawing anything, an ordered list of composable lambdas for a payment-method
 * form: each recognized key in visibleViews adds one field plus a spacer. Customer edits go upward
 * through onCustomerPayerChange as transforms on the current CustomerPayer. Bank-transfer edits
 * are gathered in a remembered Config, and the whole Config is sent through onBankTransferChange
 * after each change. The address component and the neighborhood field share the remembered city
 * and isCity states. Optional extra content and, for every type except PAYPAL_ENROLLMENT, a terms
 * block come last. The function uses remember and LocalContext, so it must be called during
 * composition.
 */
package presentation.apm

import theme.SdkTheme
import androidx.compose.ui.text.font.FontFamily
import android.app.Activity
import android.graphics.Color
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cardform.ValidationFormViewModel
import app.components.form.AccountNumberComponent
import app.components.form.BannerComponent as Banner
import app.model3.PseBankModel as BankOption
import app.components.form.BanksComponent
import app.components.form.BeneficiaryNameComponent
import app.components.form.DocumentComponent as DocumentField
import app.components.form.EmailComponent
import app.components.form.FirstNameComponent as FirstNameField
import app.components.form.LastNameComponent as LastNameField
import app.components.form.NeighborhoodComponent
import app.components.form.PhoneComponent
import app.components.form.RoutingIdComponent
import app.components.form.AddressComponent as renderAddressComponent
import app.countries2.BrandInfo
import app.countries2.CountryModel as CountryOption
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.settings2.SDKStyles
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import payments.enrollment.nuPayKey
import designsystem.text.BodyText
import terms.TermsComponent
import documents.DocumentType as DocumentTypeOption

/**
 * Thin accessors over MutableState used by the lambdas below; reading value inside a composable
 * lambda subscribes that lambda to recomposition whenever the state is set.
 */
private fun getStringState(state: MutableState<String?>) = state.value
private fun setStringState(state: MutableState<String?>, value: String?) { state.value = value }

private fun getBooleanState(state: MutableState<Boolean>) = state.value
private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun getBankTransferState(state: MutableState<Config>) = state.value
private fun setBankTransferState(state: MutableState<Config>, value: Config) { state.value = value }

/**
 * Entries keep the order of visibleViews. Only the first element of each pair is read, a key that
 * matches no branch adds nothing, and a repeated key adds its field twice. Keys whose data is null
 * (banks, countryOptions, documents or nuPayEnrollmentText) are skipped even when listed. Values
 * taken from customerInformation are captured when the list is built, so a changed payer shows up
 * only when this function runs again.
 */
@Composable
fun baseApmItems(
    activity: Activity,
    sdkStyles: SDKStyles?,
    requiredFields: RequiredFields,
    customerInformation: CustomerPayer,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    apmType: String,
    countryCode: String,
    documents: List<DocumentTypeOption>?,
    countryOptions: List<CountryOption>?,
    banks: List<BankOption>?,
    fontFamily: FontFamily? = null,
    selectedBank: String?,
    brandInfo: BrandInfo?,
    showBanner: Boolean,
    nuPayEnrollmentText: String?,
    visibleViews: List<Pair<String, Any?>>,
    onEmailFocusChanged: ((String) -> Unit)?,
    onDocumentFocusChanged: ((String) -> Unit)?,
    onDocumentTypeChanged: ((String) -> Unit)? = null,
    onCustomerPayerChange: (((CustomerPayer) -> CustomerPayer) -> Unit),
    onBankSelected: (String) -> Unit,
    onBankTransferChange: (Config) -> Unit,
    extraContent: (@Composable () -> Unit)?
): List<@Composable () -> Unit> {
    val composables: MutableList<@Composable () -> Unit> = mutableListOf()
    val context = LocalContext.current
    // city holds neighborhood text pushed by the address component or typed into the neighborhood
    // field, and isCity is the flag passed on as the neighborhood field's shimmer; both start
    // empty and false.
    val city = remember { mutableStateOf<String?>(null) }
    val isCity = remember { mutableStateOf(false) }
    // Starts with all three bank-transfer values null. Each bank field copies the current Config
    // and changes only its own value, so earlier entries survive: typing a routing id and then an
    // account number leaves both set in the Config sent to onBankTransferChange.
    val bankTransferState = remember { mutableStateOf(Config(null, null, null)) }

    // Each pair is tested against every key with separate ifs, not else-ifs, yet at most one
    // branch can match because the keys are distinct literals.
    visibleViews.forEach { visibleView ->

        /**
         * Banner Component
         **/
        if (visibleView.first == "banner_component") {
            // The required flag is true only when isRequired is exactly true, so null counts as
            // false. The enrollment flag checks only the literal "NU_PAY", unlike
            // isDocumentAllowed, which also accepts nuPayKey.
            composables.add {
                Banner(
                    apmType,
                    requiredFields.isRequired == true,
                    showBanner,
                    isNuPayEnrollment = apmType == "NU_PAY"
                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
            }
        }

        /**
         * Email Component
         **/
        if (visibleView.first == "email_text_field") {
            composables.add {
                // The edit is sent as a function of the current payer rather than a finished
                // object, so the caller applies it to its latest CustomerPayer and edits from
                // other fields are not overwritten.
                EmailComponent(
                    onValueChange = {
                        onCustomerPayerChange { current -> current.copy(email = it) }
                    },
                    onTextChanged = onEmailFocusChanged,
                    initialText = customerInformation.email,
                    viewModel = validationFormViewModel,
                    fontFamily = fontFamily,
                    focusManagerViewModel = focusViewModel
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }

        /**
         * Routing Id Component
         */
        if (visibleView.first == "routing_id_text_field") {
            composables.add {
                // The state is read, updated and stored before the caller is notified, so the next
                // keystroke in any bank field builds on this value; the field shows the stored
                // routing id as its current value.
                RoutingIdComponent(
                    onValueChange = { newValue ->
                        val bankTransfer: Config = getBankTransferState(bankTransferState)
                            .copy(routingId = newValue)
                        setBankTransferState(bankTransferState, bankTransfer)
                        onBankTransferChange(bankTransfer)
                    },
                    getBankTransferState(bankTransferState).routingId,
                    validationFormViewModel,
                    focusViewModel = focusViewModel,
                    fontFamily
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }



        /**
         * First Name Component
        **/
        if (visibleView.first=="first_name_text_field") {
            composables.add {
                // Edits replace only the payer's name; the initial value is the name captured when
                // this list was built.
                FirstNameField(
                    onValueChange = { onCustomerPayerChange{  current -> current.copy(name = it) }},
                    validationFormViewModel,
                    focusViewModel,
                    initialValue =  customerInformation.name,
                    50,
                    fontFamily
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }

        /**
         * Account Number Component
         */

        if (visibleView.first == "account_number_text_field") {
            composables.add {
                // Same read, copy, store and notify cycle as the routing id, changing only
                // accountNumber.
                AccountNumberComponent(
                    onValueChange = { newValue ->
                        val bankTransfer: Config = getBankTransferState(bankTransferState)
                            .copy(accountNumber = newValue)
                        setBankTransferState(bankTransferState, bankTransfer)
                        onBankTransferChange(bankTransfer)
                    },
                    getBankTransferState(bankTransferState).accountNumber,
                    validationFormViewModel = validationFormViewModel,
                    focusViewModel = focusViewModel,
                    fontFamily = fontFamily
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }


        /**
         * Last Name Component
        **/
        if (visibleView.first== "last_name_text_field") {
            composables.add {
                // Unlike the first-name field, the initial value is passed second and the view
                // models follow it; these arguments are positional, so their order must match
                // LastNameField's parameter list.
                LastNameField(
                    onValueChange = { onCustomerPayerChange{ current -> current.copy(lastName = it) } },
                    customerInformation.lastName,
                    validationFormViewModel,
                    50,
                    focusViewModel,
                    fontFamily
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }


        /**
         * Nu Pay Enrollment Text
        **/
        if (visibleView.first == "nu_pay_enrollment_text_id" && nuPayEnrollmentText != null) {
            composables.add {
                // The text colour comes from the global primaryTextColor string through
                // Color.parseColor, which throws IllegalArgumentException on a string it cannot
                // parse; when the styles, the global section or the colour is null, SdkTheme's
                // neutralB is used.
                val inputTextColor = sdkStyles?.global?.primaryTextColor
                val textColor = inputTextColor?.let { new ->
                    ComposeColor(
                        Color.parseColor(new))}?:run {
                    SdkTheme.colors.neutralB
                }

                BodyText(
                    text= nuPayEnrollmentText,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    fontFamily = fontFamily,
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }


        /**
         * City
         * Address Information
        **/
        if (visibleView.first == "city_text_field"){
            composables.add {
                // The address is read from the payer captured at build time and passed as the
                // component's starting value.
                val address: Address? = customerInformation.address
                // onNeighborhoodSelected stores the text in city and the flag in isCity; the
                // neighborhood field reads them as its external value and its shimmer switch,
                // linking the two fields.
                renderAddressComponent(
                    onAddressChanged = { onCustomerPayerChange{  current -> current.copy(address = it)}},
                    address = address,
                    countriesData = countryOptions,
                    validationFormViewModel = validationFormViewModel,
                    fontFamily = fontFamily,
                    styleFields = sdkStyles,
                    focusViewModel = focusViewModel,
                    countryCode = countryCode,
                    onNeighborhoodSelected = { first, second ->
                        setStringState(city, first)
                        setBooleanState(isCity, second)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        /**
         * Banks
         * Bank Information
         **/
        if (visibleView.first == "banks_dropdown" && banks != null) {
            composables.add {
                // No bank state is kept here: the caller supplies selectedBank and receives each
                // selection unchanged through onBankSelected.
                BanksComponent(
                    validationFormViewModel, banks, selectedBank,
                    focusManagerViewModel = focusViewModel,
                    fontFamily,
                    sdkStyles = sdkStyles,
                    onValueChange = { onBankSelected(it) }
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }

        /**
         * Neighborhood
         * Address Information
         **/
        if (visibleView.first == "neighborhood_text_field") {
            composables.add {
                val neighborhood = customerInformation.address?.neighborhood

                // Typed text is written into city as well as into the payer, so the external value
                // the field reads stays equal to what was typed and does not revert to an older
                // neighborhood from the address component.
                NeighborhoodComponent(
                    onValueChange = {
                        setStringState(city, it)
                        onCustomerPayerChange{  current ->
                            val currentAddress = current.address
                            // With an existing address only neighborhood changes; without one, a
                            // new Address is made whose first four constructor values are empty
                            // strings and whose neighborhood is the typed text.
                            val updatedAddress = if (currentAddress != null) {
                                currentAddress.copy(neighborhood = it)
                            } else {
                                Address("", "", "", "", neighborhood = it)
                            }
                            current.copy(address = updatedAddress)
                        }
                    },
                    initialValue = neighborhood,
                    viewModel = validationFormViewModel,
                    fontFamily = fontFamily,
                    focusManagerViewModel = focusViewModel,
                    externalValue = getStringState(city),
                    showShimmer = getBooleanState(isCity)
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }

        /**
         * PhoneInfo
        **/
        if (visibleView.first== "phone_dropdown" && countryOptions!= null) {
            composables.add {
                val phone = customerInformation.phone
                // Shown only when countryOptions is non-null; phone edits replace the whole phone
                // value on the payer.
                PhoneComponent(
                    phone = phone,
                    validationFormViewModel,
                    countryOptions,
                    countryCode,
                    focusViewModel,
                    fontFamily,
                    styles = sdkStyles,
                    onPhoneChange = { onCustomerPayerChange { current -> current.copy(phone = it) }}
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }

        /**
         * Beneficiary Name Component
         **/
        if (visibleView.first == "beneficiary_name_text_field") {
            composables.add {
                // Same bank-transfer cycle, changing only beneficiaryName and showing the stored
                // value.
                BeneficiaryNameComponent(
                    onValueChange = { newValue ->
                        val bankTransfer: Config = getBankTransferState(bankTransferState)
                            .copy(beneficiaryName = newValue)
                        setBankTransferState(bankTransferState, bankTransfer)
                        onBankTransferChange(bankTransfer)
                    },
                    getBankTransferState(bankTransferState).beneficiaryName,
                    viewModel = validationFormViewModel,
                    focusManagerViewModel = focusViewModel,
                    fontFamily = fontFamily
                )
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }



        /**
         * Document Information
        **/
        if (visibleView.first=="document_dropdown" && documents != null) {
            // The filter runs once, when the list is built and outside the lambda, so the dropdown
            // always gets the filtered list for this apmType and countryCode.
            val allowedDocuments = documents.filter { isDocumentAllowed(apmType, it, countryCode) }
            composables.add {
                val document = customerInformation.document
                DocumentField(
                    document = document,
                    validationFormViewModel,
                    allowedDocuments,
                    apmType,
                    countryCode = countryCode,
                    focusManagerViewModel = focusViewModel,
                    fontFamily = fontFamily,
                    sdkStyles = sdkStyles,
                    onValueChange = onDocumentFocusChanged,
                    onSelect = { documentType ->
                        onDocumentTypeChanged?.invoke(documentType)
                    },
                    onDocumentChange = {
                        onCustomerPayerChange{ current ->
                            val currentDoc = current.document
                            // An existing document is copied with only type and number replaced,
                            // keeping its other fields; without one, a new Document is built from
                            // the selected type and number.
                            val updatedDoc = if (currentDoc != null) {
                                currentDoc.copy(type = it.type, number = it.number)
                            } else {
                                Document(it.type, it.number)
                            }
                            current.copy(document = updatedDoc)
                        }
                    })
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }
    }

    // Extra content goes after every visible view and before the terms block.
    if (extraContent != null){
        composables.add { extraContent() }
    }

    // Every type except PAYPAL_ENROLLMENT ends with a 24dp gap and the terms component, which gets
    // the brand info and the global secondary text colour.
    if(apmType != "PAYPAL_ENROLLMENT"){
        composables.add {
            Spacer(modifier = Modifier.height(24.dp))
            TermsComponent(
                activity = activity,
                brandInfo = brandInfo,
                secondaryTextColor = sdkStyles?.global?.secondaryTextColor
            )
        }
    }

    return composables
}

/**
 * For NU_PAY payments, CNPJ and passport documents of the customer's country are left out.
 */
private fun isDocumentAllowed(
    apmType: String,
    document: DocumentTypeOption,
    customerInformationCountry: String
): Boolean {
    val restrictedDocumentTypes = listOf("CNPJ", "PASSPORT")
    // NU_PAY restrictions apply when apmType equals nuPayKey or the literal "NU_PAY".
    val isNuPay = listOf(
        nuPayKey,
        "NU_PAY"
    ).contains(apmType)

    // A document is dropped only when all three conditions hold. For example, with apmType
    // "NU_PAY", a PASSPORT whose country equals countryCode gives false, a PASSPORT from another
    // country gives true, and any document gives true for other types. Codes and countries are
    // compared exactly, so case matters.
    return !(isNuPay &&
            document.country == customerInformationCountry &&
            document.code in restrictedDocumentTypes)
}
