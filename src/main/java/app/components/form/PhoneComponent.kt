/*
 * Renders a phone-number field with a country dial-code dropdown and connects it to a form view
 * model for validation. Each country becomes a dropdown item that carries its own validators. The
 * selected dial code decides which validators apply, and those are passed to the view model. The
 * local Phone value is reported upward on every change. The number is validated when focus leaves
 * a touched field, and error text comes from the view model's form state.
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.font.FontFamily
import app.cardform.PhoneNumberValidator
import app.cardform.RequiredFieldValidator
import app.cardform.ValidationFormViewModel
import app.countries2.CountryModel
import app.resources2.StringIds
import app.settings2.SDKStyles
import com.valrenix.payments.network.services.payments.models.Phone
import presentation.apm.FocusManagerViewModel
import ui.components.DropdownComponentItem
import ui.components.DropdownTextField

@Composable
internal fun PhoneComponent(
    phone: Phone? = null,
    viewModel: ValidationFormViewModel,
    countries: List<CountryModel>,
    countryCode: String,
    focusManagerViewModel: FocusManagerViewModel,
    fontFamily: FontFamily? = null,
    label: String? = null,
    placeholder: String? = null,
    styles: SDKStyles? = null,
    onPhoneChange: (Phone) -> Unit
) {
    val formState by viewModel.formState.collectAsState()
    // Subscribed so that focus changes recompose this component.
    focusManagerViewModel.focusState.collectAsState()
    val context = LocalContext.current

    // Remembered without keys, so the items are built once from the first countries list and a
    // later list is ignored. Each item's code is the bare dial prefix, so a prefix "44" shows as
    // the country icon followed by "+44".
    val items by remember {
        mutableStateOf(
            countries.map { country ->
                DropdownComponentItem(
                    id = country.name,
                    code = country.prefixPhone.name,
                    dropDownText = "${country.icon} +${country.prefixPhone.name}",
                    searchText = "${country.icon} ${country.name} (+${country.prefixPhone.name})",
                    validators = listOf(
                        RequiredFieldValidator,
                        PhoneNumberValidator(
                            pattern = country.prefixPhone.regexValidator,
                            prefix = country.prefixPhone.name
                        )
                    )
                )
            }
        )
    }

    // Dial code of the given phone, else of the country matching countryCode, else empty.
    val dialCode = remember(countryCode, countries, phone) {
        // The phone's own dial code takes precedence. For example, if phone has countryCode "34"
        // and countryCode is "fr", "34" is used as long as some country has prefix "34".
        countries.find { it.prefixPhone.name == phone?.countryCode }?.prefixPhone?.name
            ?: countries.find { it.code.equals(countryCode, ignoreCase = true) }?.prefixPhone?.name
            ?: ""
    }

    // Remembered without keys, so later changes to phone or dialCode do not reset what the user
    // has typed or selected.
    var phoneState by remember {
        mutableStateOf(
            Phone(
                number = phone?.number ?: "",
                countryCode = dialCode
            )
        )
    }

    // If no item's code matches, such as an empty dial code, only the required-field check
    // applies.
    var validators by remember {
        mutableStateOf(
            items.find { it.code == phoneState.countryCode }?.validators ?: listOf(RequiredFieldValidator)
        )
    }

    var touched by remember { mutableStateOf(false) }
    var focused by remember { mutableStateOf(false) }

    // When no requester is registered under "phone_dropdown", a new FocusRequester is created on
    // each recomposition.
    val focusRequester = focusManagerViewModel.getFocusRequester("phone_dropdown") ?: FocusRequester()

    // This also runs on first composition, so the parent receives the initial Phone before any
    // edit.
    LaunchedEffect(phoneState, phoneState.number, phoneState.countryCode) {
        onPhoneChange.invoke(phoneState)
    }

    // On first composition touched is false, so nothing is validated. After that, validation runs
    // each time focus is lost on a touched field.
    LaunchedEffect(focused) {
        if (!focused && touched) {
            viewModel.validatePhoneNumber(phoneState.number, validators, context)
        }
    }

    // Registers the current validators with the view model, including the initial list. Switching
    // country revalidates an existing number right away instead of waiting for blur.
    LaunchedEffect(validators) {
        viewModel.setPhoneValidators(validators)
        if (touched && phoneState.number.isNotEmpty()) {
            viewModel.validatePhoneNumber(phoneState.number, validators, context)
        }
    }

    DropdownTextField(
        Modifier,
        value = phone?.number,
        placeholder = context.getString(StringIds.phoneNumberTitle),
        label = label,
        hint = placeholder,
        fontFamily = fontFamily,
        styles = styles,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        focusRequester = focusRequester,
        options = items,
        selectedCode = dialCode,
        isError = !formState.isPhoneNumberValid,
        isReadOnly = false,
        errorText = formState.phoneNumberError ?: context.getString(StringIds.phoneNumberError),
        helperText = formState.phoneCodeError,
        onFocusChanged = { focusState, isTouched ->
            focused = focusState.isFocused
            touched = touched || isTouched
        },
        onValueChange = { text ->
            phoneState = phoneState.copy(number = text)
            viewModel.onPhoneChanged()
        },
        onItemSelected = { item ->
            phoneState = phoneState.copy(countryCode = item.code)
            item.validators?.let { validators = it }
            viewModel.validateCountryCode(phoneState.countryCode ?: "", context)
        }
    )
}
