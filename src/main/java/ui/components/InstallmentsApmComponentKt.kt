/*
 * Turns installment options into dropdown items and shows them in a single-select dropdown tied to
 * a shared focus manager. Each label is built from the installment count, the per-installment
 * amount formatted by currency, and whether interest applies. An effect reports an initial
 * selection whenever the list or the requested installment changes. A user pick reports the
 * matching model and then moves focus onward.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import app.resources2.PluralIds
import app.resources2.StringIds
import com.valrenix.payments.network.services.cardIIn.models.InstallmentApmModel
import presentation.apm.FocusManagerViewModel

@Composable
fun InstallmentsApmComponent(
    list: List<InstallmentApmModel>? = null,
    selectedInstallment: Int?,
    focusManagerViewModel: FocusManagerViewModel,
    showQuantityLabel: Boolean = false,
    onOptionSelected: (InstallmentApmModel) -> Unit
) {
    val currentContext = LocalContext.current
    // Se suscribe al estado de foco para recomponer ante cambios
    focusManagerViewModel.focusState.collectAsState()
    val initialFocusRequester = focusManagerViewModel.getFocusRequester("installments_dropdown")
    // Items are rebuilt only when the list or the label mode changes. A missing number counts as 0
    // and a missing amount as 0.0. An option is free only when interestAmount is exactly 0.0, so a
    // null interestAmount reads as with interest.
    val options = remember(list, showQuantityLabel) {
        list?.map {
            val installments = it.number ?: 0
            val installmentAmount = it.additionalData?.amount ?: 0.0
            val isFree = it.additionalData?.interestAmount == 0.0
            val formattedAmount = installmentAmount.formatAmount(it.amount?.currency)
            val singularPlural =
                currentContext.resources.getQuantityString(PluralIds.installments, installments, installments)
            val installmentPlural = installments.toString()
            // Title and subtitle differ only for free options, where the subtitle uses the
            // abbreviated without-interest string. Example: number 3, amount 33.33, currency BRL
            // and interest 0.0 give "3 x R$ 33.33 " followed by that string.
            val installmentTitle = if (showQuantityLabel) {
                singularPlural
            } else {
                "$installments x $formattedAmount ${
                    if (isFree) {
                        currentContext.getString(StringIds.without_interest)
                    } else {
                        currentContext.getString(StringIds.with_interest)
                    }
                }"
            }
            val installmentSubtitle = if (showQuantityLabel) {
                singularPlural
            } else {
                "$installments x $formattedAmount ${
                    if (isFree) {
                        currentContext.getString(StringIds.without_interest_abbreviated)
                    } else {
                        currentContext.getString(StringIds.with_interest)
                    }
                }"
            }
            // The code doubles as the id, and selections are matched back on it, so two options
            // with the same number cannot be told apart.
            val installmentCode = installments.toString()
            DropdownComponentItem(
                searchText = installmentTitle,
                dropDownText = installmentSubtitle,
                code = installmentCode,
                id = installmentPlural
            )
        }
    }
    // Reports the option whose number equals selectedInstallment, or the first option when none is
    // requested or none matches, so the caller has a selection before any user input. Nothing is
    // reported for a null or empty list.
    LaunchedEffect(list, selectedInstallment) {
        val selected = selectedInstallment?.let { selectedInstallment ->
            list?.find { it.number == selectedInstallment }
        } ?: list?.firstOrNull()
        if (selected != null) onOptionSelected(selected)
    }
    if (!options.isNullOrEmpty()) {
        val label = currentContext.getString(StringIds.installments)
        // With no requested installment, the first item shows as selected, which matches what the
        // effect above reports. A fresh FocusRequester is used when none is registered under the
        // tag.
        SingleDropDownComponent(
            testTag = "installments_dropdown",
            options = options,
            selectedCode = selectedInstallment?.toString() ?: options.first().code,
            label = label,
            focusRequester = initialFocusRequester ?: FocusRequester(),
            onItemSelected = { selected ->
                val currentInstallment = list?.find { it.number.toString() == selected.code }
                currentInstallment?.let { onOptionSelected(it) }
                focusManagerViewModel.requestNextFocus("installments_dropdown")
            }
        )
    }
}

fun Double.formatAmount(currency: String?): String = formatCurrencyAmount(this, currency)

/**
 * Double.toString is used without rounding, so 1500.5 becomes "$1500.5". The currency check
 * ignores case, so "brl" gives "R$ 1500.5", and any other or null currency gets a dollar sign.
 */
private fun formatCurrencyAmount(amount: Double, currency: String?): String {
    val value = amount.toString()
    if (currency?.uppercase() == "BRL") {
        return "R\$ $value"
    }
    return "\$$value"
}
