/*
 * Shows a dialog where the user picks a passenger category (adult, youth or senior) for the named
 * passenger and, for youth and senior, an age from a dropdown. The dialog holds all selection
 * state: the category, one shared age, the last chosen Choice for youth and for senior, and an
 * error message. The rows only render that state and report clicks back through callbacks. On
 * confirm, adult is accepted directly. Youth and senior are accepted only if the shared age lies
 * inside that category's range. Otherwise the error text is set, and every row passes it to its
 * dropdown.
 */
package fb

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.R as UiR
import app.ui.components.Banner
import app.ui.components.DropdownSelector
import app.ui.dialogs.AppDialog
import app.ui.dialogs.DialogDefaults
import app.ui.extensions.categoryLabel
import app.ui.formatting.ageLabel
import app.ui.models.BannerContent
import app.ui.models.enums.BannerType
import theme.AppTheme
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.extensions.ageRange

@Composable
fun PassengerCategorySelectionDialog(passengerName: String, onConfirm: (category: PassengerCategory, age: Int) -> Unit, onDismissRequest: () -> Unit) {
    AppTheme {
        var selectedCategory by remember { mutableStateOf(PassengerCategory.ADULT) }

        // One age value is shared by all three categories and starts at the first age of the adult
        // range, so the adult branch of confirm always has a value to pass.
        var selectedAge by remember { mutableIntStateOf(ageRange(PassengerCategory.ADULT).first) }
        // Each of these keeps the last Choice picked for its category. Switching away and back
        // restores that age instead of losing it.
        val youthAgeChoices = remember { mutableStateOf<Choice?>(null) }
        val seniorAgeChoices = remember { mutableStateOf<Choice?>(null) }
        // This is resolved during composition because stringResource is composable and cannot be
        // called inside the confirm button's onClick lambda.
        val selectAnAge = stringResource(R.string.checkout_select_an_age)
        // Null means no error is shown. Every click or age pick clears it, so an error stays
        // visible only until the user changes something.
        var errorText by remember { mutableStateOf<String?>(null) }
        AppDialog(
            onDismissRequest = onDismissRequest,
            title = {
                Row {
                    Text(
                        text = passengerName,
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(UiR.dimen.dialog_title_horizontal_padding),
                                vertical = dimensionResource(UiR.dimen.dialog_title_vertical_padding)
                            )
                            .weight(1f),
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                HorizontalDivider()
                Spacer(modifier = Modifier.height(dimensionResource(UiR.dimen.dialog_section_spacing)))
            },
            text = {
                Column {
                    Banner(
                        BannerContent(stringResource(R.string.passenger_category_info_message), "", BannerType.INFO),
                        modifier = Modifier.padding(horizontal = dimensionResource(UiR.dimen.banner_horizontal_padding))
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(UiR.dimen.banner_bottom_spacing)))

                    // Passing null as selectedAge hides the age dropdown for adult (see the
                    // visibility check in the row). Selecting adult resets the shared age to the
                    // start of the adult range.
                    PassengerCategoryOptionRow(
                        category = PassengerCategory.ADULT,
                        currentCategory = selectedCategory,
                        errorMessage = errorText,
                        selectedAge = null,
                        onClick = {
                            selectedCategory = PassengerCategory.ADULT
                            selectedAge = ageRange(PassengerCategory.ADULT).first
                            errorText = null
                        }
                    )

                    // If no youth age has been picked yet, the shared age is left unchanged. It
                    // may still hold an adult or senior value, which the range check at confirm
                    // then rejects unless it happens to fall in the youth range.
                    PassengerCategoryOptionRow(
                        category = PassengerCategory.YOUTH,
                        currentCategory = selectedCategory,
                        errorMessage = errorText,
                        selectedAge = youthAgeChoices,
                        onClick = {
                            selectedCategory = PassengerCategory.YOUTH
                            selectedAge = youthAgeChoices.value?.value?.toInt() ?: selectedAge
                            errorText = null
                        },
                        onAgeSelected = {
                            youthAgeChoices.value = it
                            selectedAge = it.value.toInt()
                            errorText = null
                        },
                    )

                    // This mirrors the youth row, but with its own remembered Choice. Ages picked
                    // for youth and senior never overwrite each other's dropdown label.
                    PassengerCategoryOptionRow(
                        category = PassengerCategory.SENIOR,
                        currentCategory = selectedCategory,
                        errorMessage = errorText,
                        selectedAge = seniorAgeChoices,
                        onClick = {
                            selectedCategory = PassengerCategory.SENIOR
                            selectedAge = seniorAgeChoices.value?.value?.toInt() ?: selectedAge
                            errorText = null
                        },
                        onAgeSelected = {
                            seniorAgeChoices.value = it
                            selectedAge = it.value.toInt()
                            errorText = null
                        },
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(UiR.dimen.dialog_section_spacing)))
                    HorizontalDivider()
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (selectedCategory == PassengerCategory.ADULT) {
                            // Adult skips validation because its age is only ever set from the
                            // start of the adult range.
                            onConfirm(selectedCategory, selectedAge)
                        } else {
                            val ageRangeToSearch = ageRange(selectedCategory)
                            // Both bounds are inclusive. For example, if the age is still the
                            // adult default and that value is below the youth range's first value,
                            // choosing youth and pressing confirm sets the error instead of
                            // calling onConfirm.
                            if (selectedAge < ageRangeToSearch.first || selectedAge > ageRangeToSearch.last) {
                                errorText = selectAnAge
                            } else {
                                onConfirm(selectedCategory, selectedAge)
                            }
                        }
                    },
                    modifier = Modifier.padding(vertical = dimensionResource(UiR.dimen.dialog_button_vertical_padding)),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary),
                    contentPadding = DialogDefaults.buttonPadding
                ) {
                    Text(text = stringResource(R.string.checkout_select_seat_classes_done_button_label))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.padding(vertical = dimensionResource(UiR.dimen.dialog_button_vertical_padding)),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary),
                    contentPadding = DialogDefaults.buttonPadding
                ) {
                    Text(text = stringResource(R.string.generic_close_icon_content_description))
                }
            },
            tonalElevation = 0.dp
        )
    }
}

/**
 * Renders one selectable category line with a radio button and, when this category is selected and
 * an age state is supplied, an animated age dropdown. It builds its own list of age choices from
 * the category's range.
 */
@Composable
private fun PassengerCategoryOptionRow(
    category: PassengerCategory,
    currentCategory: PassengerCategory,
    errorMessage: String?,
    selectedAge: State<Choice?>?,
    onClick: () -> Unit,
    onAgeSelected: (Choice) -> Unit = { }
) {
    // This row is selected when the dialog's current category equals this row's category. Only one
    // row can match at a time.
    val selected = currentCategory == category

    val context = LocalContext.current

    // Age choices capped at 80, one per distinct label
    val youthAgeChoices: MutableState<List<Choice>> = remember {
        // Ages are taken from the range only while they are at most 80. takeWhile stops at the
        // first larger value, so it relies on the range ascending. distinctBy keeps the first
        // Choice for each label, so ages sharing a label collapse onto the lowest of them. The
        // list is remembered without a key, so it is built once for this row's category.
        mutableStateOf(ageRange(category).takeWhile { it <= 80 }.map { age ->
            Choice(
                label = ageLabel(age, context),
                value = "$age"
            )
        }.distinctBy { it.label })
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(UiR.dimen.option_row_horizontal_padding))
    ) {
        // The whole 48 dp row is clickable, not just the radio button, and both call the same
        // onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .selectable(
                    selected = selected,
                    onClick = onClick
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(selected = selected, onClick = onClick)
            Text(
                text = categoryLabel(category, context),
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Adult rows pass a null age state, so their dropdown never appears.
        AnimatedVisibility(visible = selected && selectedAge != null) {
            DropdownSelector(
                title = stringResource(R.string.checkout_select_an_age_title),
                initialValue = selectedAge?.value?.label ?: "",
                choices = youthAgeChoices.value,
                modifier = Modifier.padding(horizontal = dimensionResource(UiR.dimen.space_small)),
                onValueChange = { newValue ->
                    onAgeSelected(youthAgeChoices.value.first { it.value == newValue })
                },
                errorMessage = errorMessage,
            )
        }
    }
}
