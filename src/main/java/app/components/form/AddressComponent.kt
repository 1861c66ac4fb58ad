/*
 * Keeps one working Address in remembered state and rebuilds it with copy on every edit, so each
 * field sends a complete address rather than a single value. The shared update lambda writes that
 * state before calling onAddressChanged, and both the field edits and the zip lookup go through
 * it. Error colours come only from ValidationFormViewModel.formState, which this component reads
 * but never changes. The postal code field starts a lookup on AddressViewModel, and a
 * LaunchedEffect merges the result into the same working address.
 */
package app.components.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.dp
import app.cardform.AddressState
import app.cardform.AddressViewModel
import app.cardform.ValidationFormViewModel
import app.components.dropdown.DropDownComponent
import app.countries2.CountryModel
import app.settings2.SDKStyles
import app.ui.textfield.TextFieldColorsSpec
import app.ui.textfield.textFieldPrimary
import com.valrenix.payments.network.services.payments.models.Address
import payments.repository.PaymentRepository
import presentation.apm.FocusManagerViewModel
import resources.R
import settings.SettingsProvider
import ui.components.DropdownComponentItem
import app.di.injector

/**
 * The address block of the payer form: line 1, country, state, city and postal code, in the focus
 * order the form sets. Every edit sends the whole address up. When the SDK settings enable zip
 * autocomplete, a postal code within the configured length looks the address up and fills the
 * fields it returns; its neighbourhood and the loading flag go to onNeighborhoodSelected.
 */
@Composable
fun AddressComponent(
    onAddressChanged: (Address) -> Unit,
    address: Address? = null,
    countriesData: List<CountryModel>? = null,
    validationFormViewModel: ValidationFormViewModel,
    fontFamily: FontFamily? = null,
    styleFields: SDKStyles? = null,
    focusViewModel: FocusManagerViewModel,
    countryCode: String,
    onNeighborhoodSelected: (String, Boolean) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val state by validationFormViewModel.formState.collectAsState()
    // Seeded once: remember has no key, so a later change to the address argument does not replace
    // what the user typed. With no address given, the seed is an Address with only country set, to
    // countryCode.
    var current by remember { mutableStateOf(address ?: Address(country = countryCode)) }
    // current is set first, so code that runs after an update in the same callback (the zip lookup
    // reads current.country) sees the new address.
    val update: (Address) -> Unit = { current = it; onAddressChanged(it) }
    // Read on each recomposition. It is null when no SettingsProvider is registered or the
    // settings carry no form block, and then the zip lookup never runs.
    val zip = injector(context).getOrNull<SettingsProvider>()?.settings?.form?.autocompleteByZipCode
    // Remembered, so the lookup state survives recomposition.
    val addressViewModel = remember { AddressViewModel(injector(context).get<PaymentRepository>()) }
    val lookup by addressViewModel.state.collectAsState()

    // Restarts each time the lookup state changes; any other AddressState kind returns at once.
    LaunchedEffect(lookup) {
        val data = lookup as? AddressState.AddressAutocompleteData ?: return@LaunchedEffect
        // Sent on every autocomplete state, loading ones too; with no address the neighbourhood is
        // an empty string.
        onNeighborhoodSelected(data.address?.neighborhood.orEmpty(), data.isLoading)
        data.address?.let {
            // Only returned values overwrite: a null field keeps what is there. A lookup that
            // gives city and zip but no state leaves the typed state in place.
            update(current.copy(line1 = it.addressLine1 ?: current.line1, country = it.country ?: current.country,
                state = it.state ?: current.state, city = it.city ?: current.city, zipCode = it.zipCode ?: current.zipCode))
        }
    }

    // The tag is used as both the test tag and the focus key, so one string names the field in
    // tests and in focus handling; Done releases that field's focus.
    @Composable
    fun field(tag: String, label: Int, value: String?, valid: Boolean, error: String?, type: KeyboardType, onChange: (String) -> Unit) {
        textFieldPrimary(
            value = value,
            label = context.getString(label),
            modifier = Modifier.testTag(tag),
            colors = TextFieldColorsSpec.colors(!valid, null, error),
            keyboardOptions = KeyboardOptions(keyboardType = type, imeAction = ImeAction.Next),
            singleLine = true,
            onValueChange = onChange,
            focusRequester = focusViewModel.getFocusRequester(tag),
            onValueDone = { focusViewModel.releaseFocus(tag) },
            fontFamily = fontFamily,
            isError = !valid,
        )
        Spacer(Modifier.height(16.dp))
    }

    Column {
        field("address_line_1_text_field", R.string.address_line_1_hint, current.line1, state.isAddressValid, state.addressError, KeyboardType.Text) {
            update(current.copy(line1 = it))
        }
        // A null list gives an empty dropdown. The shown text is the name of the country whose
        // code equals current.country, ignoring case, or nothing when no code matches; picking an
        // item stores its code.
        val countries = countriesData.orEmpty()
        DropDownComponent(
            itemList = countries.map { DropdownComponentItem(it.name, it.name, it.code) },
            isError = !state.isCountryValid,
            errorTextSource = state.countryError,
            textFieldTag = "country_drop_down",
            label = context.getString(R.string.address_country_hint),
            fontFamily = fontFamily,
            sdkStyles = styleFields,
            focusRequester = focusViewModel.getFocusRequester("country_drop_down"),
            onItemClickFun = { update(current.copy(country = it.code)) },
            defaultText = countries.find { it.code.equals(current.country, true) }?.name,
        )
        // The dropdown is not built through field, so it gets its own gap.
        Spacer(Modifier.height(16.dp))
        field("state_text_field", R.string.address_state_hint, current.state, state.isStateValid, state.stateError, KeyboardType.Text) {
            update(current.copy(state = it))
        }
        field("city_text_field", R.string.address_city_hint, current.city, state.isCityValid, state.cityError, KeyboardType.Text) {
            update(current.copy(city = it))
        }
        field("postal_code_text_field", R.string.address_postal_code_hint, current.zipCode, state.isPostalCodeValid, state.postalCodeError, KeyboardType.Number) {
            update(current.copy(zipCode = it))
            // A missing bound falls back to 1 or Int.MAX_VALUE. With minLength 5 and maxLength 8,
            // typing "1234" makes no request and "12345" makes one; an emptied field (length 0)
            // never looks up.
            if (zip?.enable == true && it.length in (zip.minLength ?: 1)..(zip.maxLength ?: Int.MAX_VALUE)) {
                // Falls back to countryCode when the address has no country.
                addressViewModel.fetchAddress(context, it, current.country ?: countryCode)
            }
        }
    }
}
