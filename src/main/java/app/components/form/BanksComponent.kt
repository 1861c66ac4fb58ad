/*
 * Renders a dropdown of PSE banks tied to the form view model's bank validation and the shared
 * focus manager. Picking a bank reports its name to the caller and keeps it as the shown
 * selection. The view model then validates it, and the focus manager is asked to move to the next
 * field. The focus requester is looked up by the same tag the dropdown uses as its test tag.
 */
package app.components.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import app.cardform.RequiredFieldValidator
import app.cardform.ValidationFormViewModel
import app.model3.PseBankModel
import app.resources2.StringIds
import app.settings2.SDKStyles
import ui.components.DropdownComponentItem
import app.components.dropdown.DropDownComponent
import androidx.compose.ui.text.font.FontFamily
import presentation.apm.FocusManagerViewModel

@Composable
fun BanksComponent(
    viewModel: ValidationFormViewModel,
    banks: List<PseBankModel>,
    defaultText: String? = null,
    focusManagerViewModel: FocusManagerViewModel,
    fontFamily: FontFamily? = null,
    errorTextSource: String? = null,
    supportingText: String? = null,
    sdkStyles: SDKStyles? = null,
    onValueChange: (String) -> Unit
) {
    val context = LocalContext.current

    val formState by viewModel.formState.collectAsState()
    focusManagerViewModel.focusState.collectAsState()
    // Seeded from defaultText only on first composition, so later changes to the parameter do not
    // reset the shown selection.
    var defaultTextState by remember { mutableStateOf(defaultText) }
    val focusRequester = focusManagerViewModel.getFocusRequester("banks_dropdown")
    // Built once without keys, so a banks list that changes after first composition is not
    // reflected. Each bank's name serves as both search and display text, and its id serves as
    // both code and id.
    val staticBanks by remember {
        mutableStateOf(
            banks.map { bank ->

                return@map DropdownComponentItem(
                    searchText = bank.name,
                    dropDownText = bank.name,
                    code = bank.id,
                    id = bank.id,
                    validators = listOf(RequiredFieldValidator)
                )
            }
        )
    }

        // The errorTextSource argument comes from form state, while errorText receives the
        // caller's errorTextSource string.
        DropDownComponent(
            itemList = staticBanks,
            isError = !formState.isBankValid,
            errorTextSource = formState.bankError,
            textFieldTag = "banks_dropdown",
            modifier = Modifier,
            label = context.getString(StringIds.bankLabel), // Label for this dropdown
            fontFamily = fontFamily,
            errorText = errorTextSource,
            supportingText = supportingText,
            sdkStyles = sdkStyles,
            focusRequester = focusRequester ?: FocusRequester(),
            onItemClickFun = { item ->
                onValueChange(item.dropDownText)
                defaultTextState = item.dropDownText
                viewModel.validateBank(defaultTextState ?: "", context)
                focusManagerViewModel.requestNextFocus("banks_dropdown")
            },
            defaultText = defaultTextState
        )
    }
