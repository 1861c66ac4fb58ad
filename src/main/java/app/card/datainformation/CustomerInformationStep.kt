/*
 * Renders the customer-details step of a payment form as a lazy list of inputs chosen by
 * RequiredFields, and reports every edit upward as a CardForm. A remembered CustomerPayer in
 * customerState is the working copy: each field's change callback stores a modified copy in it,
 * and an effect keyed on that value calls onFormUpdated. The field list comes from keys registered
 * with FocusManagerViewModel on first composition, which the LazyColumn maps to components.
 * Country data comes from sdkInformation when given, otherwise from viewModel.loadData, whose
 * InitialData state replaces the countries and brand info.
 */
package app.card.datainformation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontFamily
import app.cardform.ValidationFormViewModel
import app.components.form.AddressComponent
import app.components.form.EmailComponent
import app.components.form.FirstNameComponent as FirstNameField
import app.components.form.LastNameComponent as LastNameField
import app.components.form.NeighborhoodComponent
import app.components.form.PhoneComponent
import app.countries2.BrandInfo
import app.countries2.CountryModel
import app.countries2.SdkInformation
import app.di5.DependencyModule
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.settings2.SDKSettings
import app.settings2.SDKStyles
import app.ui.utils.BooleanConverter
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Phone
import presentation.apm.BaseCustomerFormScreenState as BaseCardFormScreenState
import app.cardform2.CardForm
import presentation.apm.BaseCustomerFormViewModel as InstallmentsViewModel
import presentation.apm.FocusManagerViewModel

@Composable
internal fun CustomerInformationStep(
    requiredFields: RequiredFields? = null,
    customer: CustomerPayer,
    scrollState: LazyListState,
    viewModel: InstallmentsViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    countryCode: String,
    sdkInformation: SdkInformation? = null,
    fontFamily: FontFamily? = null,
    styles: SDKStyles? = null,
    cardForm: CardForm? = null,
    clearNames: Boolean = true,
    onFormUpdated: (CardForm) -> Unit
) {
    val context = LocalContext.current
    // Collecting the screen state here recomposes this step on each new state, which relaunches
    // the effect keyed on formState.value further down.
    val formState = viewModel.screenState.collectAsState()

    // Remembered without keys, so this holds the countries from the first composition's
    // sdkInformation; later changes come only from the InitialData branch below.
    val items: MutableState<List<CountryModel>?> = remember {
        mutableStateOf(sdkInformation?.countries)
    }
    val selectedCountryInfo: MutableState<BrandInfo?> = remember {
        mutableStateOf(sdkInformation?.links)
    }
    // Both values are written by AddressComponent's neighborhood callback and read by
    // NeighborhoodComponent. isNeighborhoodSet stores the callback's second argument and is passed
    // on as showShimmer.
    val neighborhood: MutableState<String?> = remember { mutableStateOf(null) }
    val isNeighborhoodSet: MutableState<Boolean> = remember { mutableStateOf(false) }
    // This lookup is not remembered, so it runs again on every recomposition of this function.
    val formSettings = DependencyModule
        .getInjector(context)
        .get<SDKSettings>()
    val autocompleteByZipCode = formSettings?.settings?.form?.autocompleteByZipCode
    // The resulting Boolean only chooses between the two address field orders in the registration
    // effect.
    val autocompleteByZipCodeEnabled =
        BooleanConverter.orFalse(autocompleteByZipCode?.enable)
    // The starting customer is picked once. An existing cardForm's customer wins. Otherwise
    // clearNames keeps every field of the passed customer except the first and last name. If
    // clearNames is false, a new CustomerPayer is built that keeps only the device fingerprint,
    // third-party session id and browser info.
    val customerState =
        remember {
            mutableStateOf(
                when {
                    cardForm != null -> cardForm.customer
                    clearNames -> customer.copy(
                        name = null,
                        lastName = null
                    )
                    else -> CustomerPayer(
                        deviceFingerPrint = customer.deviceFingerPrint,
                        thirdPartySessionId = customer.thirdPartySessionId,
                        browserInfo = customer.browserInfo,
                    )
                }
            )
        }
    // Runs once per composition entry. Each registerField call appends a field key, and the
    // LazyColumn below renders fields in exactly this order, so the sequence here is the on-screen
    // order. Reset first so a re-entry does not duplicate keys.
    LaunchedEffect(Unit) {
        // Clearing first means the list is rebuilt from scratch, with no keys kept from an earlier
        // registration.
        focusViewModel.clearFields()
        if (requiredFields?.firstName == true) {
            focusViewModel.registerField("first_name_text_field")
        }
        if (requiredFields?.lastName == true) {
            focusViewModel.registerField("last_name_text_field")
        }
        // Every address key is registered, but the list below draws only the city_text_field
        // entry, where a single AddressComponent is shown. The other address keys match no branch
        // and render nothing.
        if (requiredFields?.address == true) {
            // With zip code autocomplete the postal code comes first
            if (autocompleteByZipCodeEnabled) {
                focusViewModel.registerField("postal_code_text_field")
                focusViewModel.registerField("address_line_1_text_field")
                focusViewModel.registerField("country_drop_down")
                focusViewModel.registerField("state_text_field")
                focusViewModel.registerField("city_text_field")
            } else {
                focusViewModel.registerField("address_line_1_text_field")
                focusViewModel.registerField("country_drop_down")
                focusViewModel.registerField("state_text_field")
                focusViewModel.registerField("city_text_field")
                focusViewModel.registerField("postal_code_text_field")
            }
        }
        if (requiredFields?.neighborhood == true) {
            focusViewModel.registerField("neighborhood_text_field")
        }
        if (requiredFields?.phone == true) {
            // The prefill runs only when neither the passed customer nor the working copy has a
            // phone. With clearNames false and a customer that has a phone, the new CustomerPayer
            // has none, yet no prefill happens.
            if (customer.phone == null) {
                if (customerState.value?.phone == null) {
                    // Preselect the phone prefix of the current country
                    val selectedCountry =
                        items.value?.find { info ->
                            info.code.equals(
                                countryCode,
                                true
                            )
                        }

                    // The country code is matched ignoring case, so "mx" finds a country coded
                    // "MX". If no country matches, or the list is still null, the prefix is an
                    // empty string. If customerState.value is null, the ?.copy leaves it null and
                    // no phone is set.
                    customerState.value =
                        customerState.value?.copy(
                            phone = Phone (
                                number = "",
                                countryCode = selectedCountry?.prefixPhone?.name ?: ""
                            )
                        )
                }
            }
            // The phone key is registered whenever the phone is required, whether or not a prefix
            // was prefilled.
            focusViewModel.registerField("phone_dropdown")
        }
        if (requiredFields?.email == true) {
            focusViewModel.registerField("email_text_field")
        }
    }

    LaunchedEffect(customerState.value) {
        // This reruns each time customerState holds a value that is not equal to the previous one.
        // It keeps the other fields of the cardForm passed to this composition, or builds a
        // CardForm holding only the customer.
        onFormUpdated(cardForm?.copy(customer = customerState.value) ?: CardForm(customer = customerState.value))
    }

    LaunchedEffect(Unit) {
        // Data is fetched only when the caller gave no sdkInformation. Its result arrives through
        // formState and is applied by the effect below.
        if (sdkInformation == null) viewModel.loadData(countryCode)
    }

    LaunchedEffect(formState.value) {
        // Only InitialData changes anything, replacing the countries and the brand info. Loading,
        // and any state not listed, leaves the current values as they are.
        when (formState.value) {
            is BaseCardFormScreenState.InitialData -> {
                val currentState = formState.value as BaseCardFormScreenState.InitialData
                items.value = currentState.countries
                selectedCountryInfo.value = currentState.brandInfo
            }
            is BaseCardFormScreenState.Loading -> {
            }
        }
    }
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = scrollState) {
        // focusItem.second is the registered key. Each matched branch draws one field followed by
        // a 16.dp spacer.
        items(focusViewModel.focusItems.value) { focusItem ->
            when (focusItem.second) {
                "email_text_field" -> {
                    EmailComponent(
                        onValueChange = {
                            customerState.value = customerState.value?.copy(email = it)
                        },
                        initialText = customerState.value?.email,
                        viewModel = validationFormViewModel,
                        fontFamily = fontFamily,
                        focusManagerViewModel = focusViewModel,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "first_name_text_field" -> {
                    // Both name fields cap input at 50 characters and start from the working copy,
                    // so names cleared by clearNames start empty.
                    FirstNameField(
                        onValueChange = {
                            customerState.value = customerState.value?.copy(name = it)
                        },
                        initialValue = customerState.value?.name,
                        viewModel = validationFormViewModel,
                        maxLength = 50,
                        fontFamily = fontFamily,
                        focusManagerViewModel = focusViewModel,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "last_name_text_field" -> {
                    LastNameField(
                        onValueChange = {
                            customerState.value = customerState.value?.copy(lastName = it)
                        },
                        initialValue = customerState.value?.lastName,
                        viewModel = validationFormViewModel,
                        maxLength = 50,
                        focusManagerViewModel = focusViewModel,
                        fontFamily = fontFamily,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "city_text_field" -> {
                    // AddressComponent gets the whole address and the country list, and replaces
                    // customerState's address with each change it reports. Its neighborhood
                    // callback fills the state that drives the neighborhood field.
                    AddressComponent(
                        onAddressChanged = {
                            customerState.value = customerState.value?.copy(address = it)
                        },
                        address = customerState.value?.address,
                        countriesData = items.value,
                        validationFormViewModel = validationFormViewModel,
                        fontFamily = fontFamily,
                        styleFields = styles,
                        focusViewModel = focusViewModel,
                        countryCode = countryCode,
                        onNeighborhoodSelected = { value, isLoading ->
                            neighborhood.value = value
                            isNeighborhoodSet.value = isLoading

                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "neighborhood_text_field" -> {
                    // Typing updates both the external neighborhood value and the customer's
                    // address. When no address exists yet, one is created with empty city,
                    // country, line1 and state, so the neighborhood is not lost.
                    NeighborhoodComponent(
                        onValueChange = {
                            neighborhood.value = it
                            customerState.value = customerState.value?.copy(
                                address = customerState.value?.address?.copy(
                                    neighborhood = it
                                )
                                    ?: Address(
                                        city = "",
                                        country = "",
                                        line1 = "",
                                        state = "",
                                        neighborhood = it
                                    )
                            )
                        },
                        initialValue = customerState.value?.address?.neighborhood,
                        viewModel = validationFormViewModel,
                        fontFamily = fontFamily,
                        focusManagerViewModel = focusViewModel,
                        externalValue = neighborhood.value,
                        showShimmer = isNeighborhoodSet.value
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                "phone_dropdown" -> {
                    // The phone row is drawn only once a country list exists. Until sdkInformation
                    // or InitialData supplies one, this item renders nothing and has no spacer.
                    items.value?.let { countries ->
                        PhoneComponent(
                            phone = customerState.value?.phone,
                            viewModel = validationFormViewModel,
                            countries = countries,
                            countryCode = countryCode,
                            focusManagerViewModel = focusViewModel,
                            fontFamily = fontFamily,
                            styles = styles,
                            onPhoneChange = { phone ->
                                customerState.value = customerState.value?.copy(phone = phone)
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
