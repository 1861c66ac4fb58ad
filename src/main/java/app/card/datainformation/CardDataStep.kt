/*
 * Holds the expiration date and the security code as local state seeded from the incoming card
 * form, and shows them through CardDataComponent. After each change it sends an updated CardForm
 * through onFormUpdated. On entering composition it clears the focus manager's fields, then
 * registers this page's field ids, adding the security code only when it is shown.
 */
package app.card.datainformation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.font.FontFamily
import app.cardform.ValidationFormViewModel
import app.cardform2.BaseCardInformation
import app.cardform2.CardForm
import app.model3.RequiredFields
import card.form.CardDataComponent
import presentation.apm.FocusManagerViewModel

/** The card data page of the step-by-step form: expiration date ("MMYY") and, when asked for, the security code. */
@Composable
fun CardDataStep(
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    scrollState: LazyListState,
    steps: RequiredFields? = null,
    fontFamily: FontFamily? = null,
    cardForm: CardForm? = null,
    isCvvFocused: (Boolean) -> Unit,
    onFormUpdated: (CardForm) -> Unit
) {
    val info = cardForm?.cardInformation
    // Month and year are joined into one string: month 07 and year 26 give 0726. Without card
    // information the value is null.
    var expirationDate by remember { mutableStateOf(info?.let { it.expirationMonth.orEmpty() + it.expirationYear.orEmpty() }) }
    var securityCode by remember { mutableStateOf(info?.securityCode) }
    // Shown only when the required fields ask for a security code and the card brand is not the
    // one compared here; null steps hide it.
    val showSecurityCode = steps?.securityCode == true && cardForm?.cardBrandInfo?.cardBrand != "UATP"

    // Keyed on Unit, so it runs once per entry into composition; showSecurityCode is read only at
    // that moment.
    LaunchedEffect(Unit) {
        focusViewModel.clearFields()
        focusViewModel.registerField("expiration_date_text_field")
        if (showSecurityCode) focusViewModel.registerField("security_code_text_field")
    }
    // Also runs on first composition, so the form is sent out once before any edit, rebuilt from
    // the seeded values.
    LaunchedEffect(expirationDate, securityCode) {
        // Splits the text at two characters: 0726 gives month 07 and year 26, 07 gives year "",
        // and a null date leaves both null.
        val data = (info ?: BaseCardInformation()).copy(
            expirationMonth = expirationDate?.take(2),
            expirationYear = expirationDate?.drop(2),
            securityCode = securityCode
        )
        // Without an incoming card form, a new CardForm is built that holds only these card
        // details.
        onFormUpdated(cardForm?.copy(cardInformation = data) ?: CardForm(cardInformation = data))
    }
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = scrollState) {
        item {
            CardDataComponent(
                viewModel = validationFormViewModel,
                cardInfo = cardForm?.cardBrandInfo,
                initialExpirationDate = expirationDate,
                initialSecurityCode = securityCode,
                isSecurityEnabled = showSecurityCode,
                fontFamily = fontFamily,
                focusManagerViewModel = focusViewModel,
                onCardExpirationDateChanged = { expirationDate = it },
                onCardSecurityCodeChanged = { securityCode = it },
                onSecurityCodeFocusChanged = isCvvFocused
            )
        }
    }
}
