/*
 * Compose form fields for a questionnaire: a free-text field, a date field, a phone number field
 * with a country-code picker, and a dropdown selection field. The text and phone fields keep their
 * own remembered copy of what the user typed and report each change upward through a callback. The
 * date and selection fields display only what the caller passes in and leave the actual change to
 * the caller. The phone field joins a country code chosen in a picker dialog with the typed digits
 * and reports the result as a "+code digits" string.
 */
package app.credits

import android.text.TextUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.PhoneNumberCountryCode
import design.composables.ContainedTextField
import design.composables.DatePickerOutlinedTextField
import design.composables.ThemedDropdownMenuItem
import design.composables.ThemedExposedDropdownMenu
import design.composables.PickerDialogs.renderPickerDialog
import phone.PhoneNumberVisualTransformation
import app.di4.ResourceIds
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun TextQuestionItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    onUpdate: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorText: String? = null,
) {
    // The value is captured only on first composition, so later changes to the `value` parameter
    // do not reach the field; the local state drives what is shown.
    val textValue = remember { mutableStateOf(value) }
    ContainedTextField(
        value = textValue.value,
        onValueChange = remember(onUpdate) {
            {
                // Local state is set before the caller is notified, so the keystroke appears in
                // the field whatever the caller does with it.
                textValue.value = it
                onUpdate(it)
            }
        },
        modifier = modifier.then(Modifier.fillMaxWidth()),
        label = {
            Text(text = title)
        },
        supportingText = errorText,
        isError = errorText != null,
        keyboardOptions = keyboardOptions,
    )
}


@Composable
fun DateQuestionItem(
    title: String,
    date: LocalDate?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    supportingText: String? = null,
) {
    // Reformatted only when the date changes; a null date shows an empty string, and a non-null
    // one uses the device locale's medium date style.
    val formattedDateValue = remember(date) {
        derivedStateOf {
            date?.let { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(it) }
                ?: ""
        }
    }
    // This field only displays the text; clicking it calls onClick, and opening a picker and
    // supplying the new date is left to the caller.
    DatePickerOutlinedTextField(
        value = formattedDateValue.value,
        modifier = modifier.then(Modifier.fillMaxWidth()),
        onClick = onClick,
        label = {
            Text(text = title)
        },
        supportingText = supportingText,
    )
}

@Composable
fun PhoneNumberQuestionItem(
    title: String,
    countryCodeSelected: PhoneNumberCountryCode,
    countryCodeOptions: List<PhoneNumberCountryCode>,
    value: String,
    modifier: Modifier = Modifier,
    onUpdate: (String) -> Unit,
    errorText: String? = null,
    supportingText: String? = null,
    imeAction: ImeAction = ImeAction.Default,
) {
    val isCountryCodePickerOpen = remember { mutableStateOf(false) }
    // The options are copied into a snapshot list, which is rebuilt whenever a different options
    // list is passed.
    val countryCodes = remember(countryCodeOptions) {
        mutableStateListOf<PhoneNumberCountryCode>().apply {
            this.addAll(countryCodeOptions)
        }
    }
    // Like the typed number below, the selected code is taken from the parameter only once and is
    // then owned by this composable.
    val selectedCountryCode = remember { mutableStateOf(countryCodeSelected) }
    val phoneNumber = remember { mutableStateOf(value) }

    if (isCountryCodePickerOpen.value) {
        val pickerTitle: String = stringResource(ResourceIds.pickerTitle)
        val confirmText: String = stringResource(ResourceIds.pickerConfirm)
        val dismissText: String = stringResource(ResourceIds.pickerDismiss)
        // Options are keyed by iso2 code, and each label is the flag, name and dialling code, for
        // example ending in "(+44)" for code 44. associate keeps only the last entry for a
        // repeated key, and the LinkedHashMap preserves the order of countryCodes.
        val options: LinkedHashMap<String, String> =
            LinkedHashMap(countryCodes.associate { countryCode ->
                countryCode.iso2CountryCode to "${countryCode.flagEmoji} ${countryCode.countryName} (+${countryCode.phoneCountryCode})"
            })
        val selectedOption = selectedCountryCode.value.iso2CountryCode
        // The received index is looked up in countryCodes. If digits were already typed, the
        // number is reported again with the new prefix; for example, digits "5551234" under code 1
        // become "+15551234".
        val onOptionSelected: (Int) -> Unit = {
            selectedCountryCode.value = countryCodes[it]
            if (!phoneNumber.value.isBlank()) {
                onUpdate.invoke("+${selectedCountryCode.value.phoneCountryCode}${phoneNumber.value}")
            }
            isCountryCodePickerOpen.value = false
        }
        val onDismiss = {
            isCountryCodePickerOpen.value = false
        }

        renderPickerDialog(
            pickerTitle,
            confirmText,
            dismissText,
            options,
            selectedOption,
            true,
            onDismiss,
            onOptionSelected
        )
    }

    Row(
        modifier = modifier,
    ) {
        // A date-picker field is reused here as a tappable button that opens the code dialog. Its
        // value stays empty, and its label shows the current flag and code.
        DatePickerOutlinedTextField(
            value = "",
            onClick = { isCountryCodePickerOpen.value = true },
            modifier = Modifier.width(96.dp),
            label = {
                Text(
                    text = "${selectedCountryCode.value.flagEmoji} +${selectedCountryCode.value.phoneCountryCode}",
                    maxLines = 1,
                )
            },
            isErrorField = errorText != null,
        )
        Spacer(Modifier.size(4.dp))
        ContainedTextField(
            value = phoneNumber.value,
            modifier = Modifier.fillMaxWidth(),
            onValueChange = {
                if (TextUtils.isDigitsOnly(it)) {
                    // A cleared field reports an empty string rather than a bare "+code" prefix.
                    if (it.isBlank()) {
                        onUpdate.invoke("")
                    } else {
                        onUpdate.invoke("+${selectedCountryCode.value.phoneCountryCode}$it")
                    }
                    phoneNumber.value = it
                }
            },
            label = {
                Text(text = title)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = imeAction
            ),
            supportingText = errorText ?: supportingText,
            isError = errorText != null,
            visualTransformation = PhoneNumberVisualTransformation(selectedCountryCode.value.iso2CountryCode)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectionQuestionItem(
    title: String,
    currentSelection: String,
    options: List<Choice>,
    modifier: Modifier = Modifier,
    onOptionSelected: (String) -> Unit,
    placeholder: String? = null,
    errorText: String? = null,
) {
    val isMenuListExpanded = remember { mutableStateOf(false) }
    val menuListExpanded = isMenuListExpanded.value
    // The choices are copied into a snapshot list, which is rebuilt when a new options list is
    // passed.
    val menuItems = remember(options) {
        mutableStateListOf<Choice>().apply {
            this.addAll(options)
        }
    }

    // The requested expanded value is ignored, and the flag is simply toggled on each request.
    ExposedDropdownMenuBox(
        expanded = menuListExpanded,
        onExpandedChange = { isMenuListExpanded.value = !isMenuListExpanded.value },
        modifier = modifier
    ) {
        // The field is read-only and always shows currentSelection, so the caller must pass back
        // whatever should be displayed after onOptionSelected fires. Supporting text falls back
        // from the error to the placeholder to an empty string.
        ContainedTextField(
            // The `menuAnchor` modifier must be passed to the text field for correctness.
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(
                    type = MenuAnchorType.PrimaryNotEditable,
                    enabled = true
                ),
            value = currentSelection,
            onValueChange = { },
            singleLine = true,
            readOnly = true,
            label = {
                Text(text = title)
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isMenuListExpanded.value)
            },
            supportingText = errorText ?: placeholder ?: "",
            isError = errorText != null,
        )
        ThemedExposedDropdownMenu(
            expanded = isMenuListExpanded.value,
            onDismissRequest = {
                isMenuListExpanded.value = false
            },
            shape = MaterialTheme.shapes.medium,
        ) {
            // Each item reports its choice's value, not its label, and then closes the menu.
            menuItems.forEach { selectionOption ->
                ThemedDropdownMenuItem(
                    text = { Text(text = selectionOption.label) },
                    onClick = {
                        onOptionSelected.invoke(selectionOption.value)
                        isMenuListExpanded.value = false
                    },
                )
            }
        }
    }
}
