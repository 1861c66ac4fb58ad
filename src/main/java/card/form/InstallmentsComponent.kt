/*
 * Renders an installment picker and a breakdown of financial costs for a card payment, plus a
 * shimmer placeholder bar. InstallmentsComponent turns the model's installment entries into
 * dropdown items, reports an initial choice through onOptionSelected once per model, and forwards
 * each later pick through the same callback before moving focus on. The component reads the
 * currently chosen installment from its installment parameter. When that installment carries a
 * non-empty financialCosts list, it shows FinancialCostsComponent below the dropdown with a
 * per-installment amount, one row per cost and a total.
 */
package card.form

import theme.SdkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.PluralIds as RawIds
import app.resources2.StringIds
import app.ui.utils.CurrencyFormatter
import app.util.IntOrDefault
import app.settings2.SDKStyles
import com.valrenix.designsystem.components.shimmer.shimmer
import com.valrenix.payments.network.services.cardIIn.models.FinancialCostsDTO
import com.valrenix.payments.network.services.cardIIn.models.Installment
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import designsystem.text.BodyText
import presentation.apm.FocusManagerViewModel
import ui.components.DropdownComponentItem
import ui.components.SingleDropDownComponent
import app.theme.SdkColorDefaults

/**
 * Draws a bordered card listing the chosen installment's value, each financial cost and the total.
 * Label cells use weight 0.35 against 1 for value cells, so labels take about 0.35 / 1.35, or
 * roughly 26%, of each row's width.
 */
@Composable
fun FinancialCostsComponent(
    financialCosts: List<FinancialCostsDTO>,
    installment: Installment
) {
    val context = LocalContext.current
    val colors = SdkColorDefaults.colors

    Box(
        modifier = Modifier
            .border(1.dp, colors.grey3, RoundedCornerShape(8.dp))
            .background(color = colors.neutralW, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BodyText(
                text = context.getString(StringIds.financial_costs_title),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(thickness = 1.dp, color = colors.grey3)
            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BodyText(
                    text = context.getString(StringIds.financial_costs_installment_value),
                    color = colors.grey5,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.weight(0.35f),
                )

                BodyText(
                    text = stringResource(
                        StringIds.financial_costs_installment_amount,
                        installment.installment,
                        installment.amount?.let {
                            // The amount is shown only when its value string parses as a double; a
                            // null amount or an unparseable value such as "abc" leaves the amount
                            // argument empty, while the installment count still fills the format.
                            it.value?.toDoubleOrNull()
                                ?.let { value -> CurrencyFormatter.format(value, it.currency ?: "") }
                        } ?: ""
                    ),
                    color = colors.grey5,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(Modifier.height(4.dp))

            Column(modifier = Modifier.fillMaxWidth()) {
                // Each cost becomes one label and value row; a null type still renders as a lone
                // ":" and a null formattedValue as blank text.
                financialCosts.forEach { fc ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BodyText(
                            text = "${fc.type ?: ""}:",
                            color = colors.grey5,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.weight(0.35f)
                        )

                        BodyText(
                            text = fc.formattedValue ?: "",
                            color = colors.grey5,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
            // The total row appears only when the installment has an amount; if totalValue is null
            // or does not parse, the row is still drawn with an empty value.
            installment.amount?.let { amount ->
                Spacer(Modifier.height(4.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BodyText(
                        text = context.getString(StringIds.financial_costs_total),
                        color = colors.grey5,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.weight(0.35f)
                    )

                    val formattedAmount = amount.totalValue?.toDoubleOrNull()
                        ?.let { value -> CurrencyFormatter.format(value, amount.currency ?: "") }

                    BodyText(
                        text = formattedAmount ?: "",
                        color = colors.neutralB,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Caller state drives both the options and the displayed selection. installmentsModel supplies the
 * list and installment supplies the selected code and cost details, so the caller must pass the
 * chosen installment back in for the cost box to appear.
 */
@Composable
fun InstallmentsComponent(
    installmentsModel: InstallmentsModel?,
    installment: Installment? = null,
    focusManagerViewModel: FocusManagerViewModel,
    fontFamily: FontFamily? = null,
    errorMessage: String? = null,
    supportText: String? = null,
    sdkStyles: SDKStyles? = null,
    onOptionSelected: (DropdownComponentItem) -> Unit
) {
    val context = LocalContext.current
    // The requester may be absent, which is why a fallback is supplied where it is passed to the
    // dropdown.
    val focusRequester = focusManagerViewModel.getFocusRequester("installments_dropdown")
    val installmentsList = remember(installmentsModel) {
        // The list is rebuilt whenever installmentsModel changes, so the options follow the latest model.
        mutableStateOf(installmentsModel?.installment?.map { installmentItem ->
            val title = if (installmentItem.financialCosts != null) {
                // getQuantityString takes the count twice: first as the quantity that picks the
                // plural form, then as the first format argument inside the text.
                context.resources.getQuantityString(
                    RawIds.installments_with_amount,
                    IntOrDefault.orDefault(installmentItem.installment.toIntOrNull()),
                    IntOrDefault.orDefault(installmentItem.installment.toIntOrNull()),
                    installmentItem.amount?.value?.toDoubleOrNull()?.let { amount ->
                        CurrencyFormatter.format(
                            amount,
                            installmentItem.amount?.currency ?: ""
                        )
                    } ?: ""
                )
            } else {
                context.resources.getQuantityString(
                    RawIds.installments_count,
                    IntOrDefault.orDefault(installmentItem.installment.toIntOrNull()),
                    IntOrDefault.orDefault(installmentItem.installment.toIntOrNull())
                )
            }
            DropdownComponentItem(
                searchText = title,
                dropDownText = title,
                code = installmentItem.installment,
                id = installmentsModel.code ?: "",
            )
        })
    }

    // The effect is keyed on the same object as the remembered list, so by the time it runs the
    // list already reflects the new model. A change to installment alone does not re-run it.
    LaunchedEffect(installmentsModel) {
        // A preselected installment wins when its code is in the list; otherwise the first option
        // is used, if there is one.
        val initialSelection = installment?.let { current ->
            installmentsList.value?.firstOrNull { it.code == current.installment }
        } ?: installmentsList.value?.firstOrNull()

        // A null or empty list gives no initial selection, so the callback is not invoked.
        initialSelection?.let { selected ->
            onOptionSelected.invoke(selected)
        }
    }

    // Nothing is rendered while the model or its installment list is null.
    installmentsList.value?.let {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // With no preselected installment the dropdown shows the first option, matching what
            // the effect reports; an empty list leaves nothing selected.
            val selectedCode = installment?.installment ?: it.firstOrNull()?.code ?: ""
            // The test tag and the focus key share the string "installments_dropdown", which must
            // match the key used with the focus manager here.
            SingleDropDownComponent(
                modifier = Modifier,
                testTag = "installments_dropdown",
                options = it,
                label = context.getString(StringIds.installments_label),
                fontFamily = fontFamily,
                selectedCode = selectedCode,
                style = sdkStyles,
                focusRequester = focusRequester ?: androidx.compose.ui.focus.FocusRequester(),
                onItemSelected = { selectedItem ->
                    onOptionSelected.invoke(selectedItem)
                    focusManagerViewModel.requestNextFocus("installments_dropdown")
                }
            )

            // The cost box depends on the installment parameter, not on the item just picked in
            // the dropdown, and it is skipped for an empty cost list.
            installment?.financialCosts?.let { financialCosts ->
                if (financialCosts.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    FinancialCostsComponent(
                        financialCosts = financialCosts,
                        installment = installment
                    )
                }
            }
        }
    }
}

/**
 * Draws a single full-width grey bar, 46 dp tall with 4 dp rounded corners, inside a column that
 * has the shimmer modifier applied.
 */
@Composable
fun ShimmerInstallments() {
    val colors = SdkColorDefaults.colors
    Column(
        modifier = Modifier.shimmer(),
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(
                    color = colors.grey3,
                    shape = RoundedCornerShape(4.dp)
                )
        )
    }
}
