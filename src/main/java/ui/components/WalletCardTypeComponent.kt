/*
 * Renders a credit/debit card-type switch, with an optional message above it and a tooltip beside
 * it, and tells the caller which localized label is chosen through onSelect. The choice is stored
 * as one saveable boolean, where true means debit, seeded from selectedCardType. The switch
 * callback maps the label it returns back to that boolean, and a LaunchedEffect keyed on the
 * boolean calls onSelect with the matching label.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import app.resources.R
import app.sdk.SdkClient
import dimens.Dimens
import designsystem.text.BodyText

@Composable
internal fun WalletCardTypeComponent(
    hideMessage: Boolean = false,
    selectedCardType: String? = null,
    defaultFontFamily: FontFamily? = null,
    labelTextColor: String? = null,
    headerTextColor: String? = null,
    onSelect: (String) -> Unit
) {
    val context = LocalContext.current
    val style = SdkClient.getInstance(context).config.styles
    val creditLabel = context.getString(R.string.card_type_credit_option)
    val debitLabel = context.getString(R.string.card_type_debit_option)
    // Only the exact string "DEBIT" starts the switch on debit; "CREDIT", null or any other value,
    // such as "debit" in lower case, starts it on credit.
    val initiallyDebit = when (selectedCardType) {
        "DEBIT" -> true
        "CREDIT" -> false
        else -> false
    }
    // rememberSaveable keeps the choice across recomposition and configuration changes, and
    // initiallyDebit only seeds it the first time, so a later change to selectedCardType does not
    // move the switch.
    val isDebitSelected = rememberSaveable { mutableStateOf(initiallyDebit) }

    // Reports the label of the selected card type whenever the switch changes.
    LaunchedEffect(isDebitSelected.value) {
        // Because the effect is keyed on the boolean, it also runs on first composition, so
        // onSelect receives the starting label, credit when nothing was preselected, before any
        // user action.
        onSelect(if (isDebitSelected.value) debitLabel else creditLabel)
    }

    // The SDK style font takes precedence over defaultFontFamily for the switch and tooltip, while
    // the message below is given only the style font.
    val fontFamily = style?.fontFamily ?: defaultFontFamily
    Column(modifier = Modifier.fillMaxWidth()) {
        if (!hideMessage) {
            BodyText(
                text = context.getString(R.string.card_type_message),
                fontFamily = style?.fontFamily
            )
            Spacer(modifier = Modifier.height(Dimens.spacing))
        }
        Row {
            // The callback receives a label, and only a value equal to debitLabel counts as debit;
            // any other value switches to credit.
            SwitchComponent(
                checked = isDebitSelected.value,
                uncheckedOption = creditLabel,
                checkedOption = debitLabel,
                uncheckedColor = labelTextColor,
                checkedColor = headerTextColor,
                fontFamily = fontFamily,
                accessibilityDescription = "wallet_card_type_switch"
            ) { newValue ->
                isDebitSelected.value = newValue == debitLabel
            }
            Spacer(modifier = Modifier.width(Dimens.spacing))
            TooltipComponent(
                text = context.getString(R.string.card_type_tooltip_message),
                fontFamily = fontFamily
            )
        }
    }
}
