/*
 * Builds the form fields for answering questions: typed text, a date, a choice from a list and a
 * phone number. The date and choice fields reuse one read-only picker field. No field keeps its
 * own answer; the caller keeps it and passes it back as the value, date, selection or national
 * number.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.PhoneNumberCountryCode
import design.composables.ThemedTextField
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A typed answer; [error] shows under the field. */
@Composable
fun TextQuestionField(
    label: String, value: String, modifier: Modifier = Modifier, keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    error: String? = null, onValueChange: (String) -> Unit,
) = ThemedTextField(value, onValueChange, modifier.fillMaxWidth(), label = { Text(label) }, errorMessage = error, keyboardOptions = keyboardOptions)

/** A field that shows [text] and, tapped anywhere, calls [onClick] instead of taking typing. */
@Composable
private fun PickerField(label: String, text: String, modifier: Modifier, supporting: String?, isError: Boolean, onClick: () -> Unit) = Box(modifier.fillMaxWidth()) {
    // The no-op change callback keeps typing from altering the shown text. Error styling comes
    // from isError, and supporting is shown as the field's message.
    ThemedTextField(text, {}, Modifier.fillMaxWidth(), label = { Text(label) }, errorMessage = supporting, isError = isError)
    // Drawn last and matched to the field's size, this box lies on top of the field, so taps reach
    // onClick instead of the text field.
    Box(Modifier.matchParentSize().clickable(onClick = onClick))
}

/** A date answer; tapping it asks for a date (the caller opens the picker). */
@Composable
fun DateQuestionField(label: String, date: LocalDate?, modifier: Modifier = Modifier, onClick: () -> Unit, error: String? = null) =
    PickerField(label, date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty(), modifier, error, error != null, onClick)

/** One of [choices]; [onOptionSelected] gets the chosen value. [footerInfo] shows under it when there is no error. */
@Composable
fun SelectionQuestionField(
    label: String, selectedOption: String, choices: List<Choice>, modifier: Modifier = Modifier,
    onOptionSelected: (String) -> Unit, footerInfo: String? = null, error: String? = null,
) = Box(modifier) {
    var expanded by remember { mutableStateOf(false) }
    // An error replaces footerInfo under the field. The field shows selectedOption exactly as
    // given, so the caller must pass the text to display.
    PickerField(label, selectedOption, Modifier, error ?: footerInfo, error != null) { expanded = true }
    DropdownMenu(expanded, { expanded = false }) {
        choices.forEach { choice ->
            DropdownMenuItem(text = { Text(choice.label) }, onClick = { expanded = false; onOptionSelected(choice.value) })
        }
    }
}

/** A phone number: the country's dialling code (picked from [countryCodes]) and the national number; answers "+<code><number>". */
@Composable
fun PhoneQuestionField(
    label: String, countryCode: PhoneNumberCountryCode, countryCodes: List<PhoneNumberCountryCode>, nationalNumber: String,
    footerInfo: String? = null, error: String? = null, modifier: Modifier = Modifier, onValueChange: (String) -> Unit,
) = Row(modifier.fillMaxWidth()) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton({ expanded = true }) { Text("${countryCode.flagEmoji} +${countryCode.phoneCountryCode}") }
        DropdownMenu(expanded, { expanded = false }) {
            countryCodes.forEach { code ->
                DropdownMenuItem(text = { Text("${code.flagEmoji} ${code.countryName} +${code.phoneCountryCode}") },
                    onClick = { expanded = false; onValueChange("+${code.phoneCountryCode}$nationalNumber") })
            }
        }
    }
    ThemedTextField(
        nationalNumber, { onValueChange("+${countryCode.phoneCountryCode}$it") }, Modifier.weight(1f), label = { Text(label) },
        errorMessage = error ?: footerInfo, isError = error != null, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}
