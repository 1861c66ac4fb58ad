/*
 * Renders the checkout charges card from a CheckoutChargesState, and shows nothing until that
 * state's charges model is non-null. Inside the card, data flows from top to bottom: optional
 * credits earnings, then the credits and discount fields wired to the state's callbacks, then a
 * price breakdown, then the bottom section with opt-ins, an info box, the installment choice and
 * the payment button. ChargesDetailsView builds the breakdown from ChargeLineItem rows,
 * TotalValueRow and an optional installments row. User actions leave only through the state's
 * lambdas and the two callbacks passed in, so this code never changes the charges itself.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.booking.ui.InfoBoxUiModel
import app.checkout.model.ChargesSummary
import app.checkout.model.CreditsStatus
import app.checkout.model.InstallmentPlan
import app.checkout.seats.CheckoutChargesState
import app.credits.GoCreditsEarningsView
import app.credits.PurchaseStage
import app.design.R as DesignR
import app.optins.ExplicitOptInsState
import app.pricing.formatPrice
import app.snackbar.SnackbarStyle
import app.di4.ResourceIds

@Composable
fun CheckoutChargesSection(
    chargesState: CheckoutChargesState,
    explicitOptInsState: ExplicitOptInsState,
    onPaymentButtonClicked: () -> Unit,
    onTermsClicked: (String) -> Unit
) {
    // Both flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and each new emission recomposes this section.
    val charges by chargesState.chargesState.collectAsStateWithLifecycle()
    val isPaymentButtonEnabled by chargesState.isPaymentButtonEnabledState.collectAsStateWithLifecycle()

    // A null charges model renders no card at all, not an empty one.
    charges?.let { uiModel ->
        Card(
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(DesignR.dimen.card_content_padding)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.section_spacing))
            ) {
                // The earnings view appears only when cartReward is non-null. Its optional amounts
                // go through ?.format(), so a missing amount becomes a null label rather than a
                // formatted zero.
                uiModel.cartReward?.let { earnings ->
                    GoCreditsEarningsView(
                        PurchaseStage.PRE_PURCHASE,
                        true,
                        false,
                        earnings.creditsEarned.format(),
                        earnings.creditsEarnedOnBillingCurrency?.format(),
                        totalLabel = earnings.goCreditsBalance?.format(),
                        refundableLabel = earnings.refundCreditsAmount?.format(),
                        creditsCount = earnings.ticketsRequiredToUnlockCredits,
                        onCreateAccount = null
                    )
                }

                // Only the NoCredits status hides the credits field; every other CreditsStatus
                // shows it with the redeem and un-redeem callbacks.
                if (uiModel.credits != CreditsStatus.NoCredits) {
                    creditsTextField(
                        uiModel.credits,
                        chargesState.onRedeemCreditsClicked,
                        chargesState.onUnRedeemCreditsClicked,
                        Modifier
                            .fillMaxWidth()
                            .testTag(ChargesSectionTag.CheckoutCreditsTextField.tag)
                    )
                }

                // The discount field has no condition and shows whenever the card does.
                discountCodeTextField(
                    uiModel.discount,
                    chargesState.onApplyDiscountClicked,
                    chargesState.onRemoveDiscountClicked,
                    Modifier
                        .fillMaxWidth()
                        .testTag(ChargesSectionTag.CheckoutDiscountTextField.tag)
                )

                Spacer(Modifier.height(dimensionResource(DesignR.dimen.divider_spacing)))

                // The details get the currently selected installment plan, so the fee row and the
                // installments row follow the user's selection.
                ChargesDetailsView(
                    charges = uiModel.details,
                    installmentPlan = uiModel.selectedInstallmentOption,
                    currency = uiModel.currency,
                    modifier = Modifier.padding(horizontal = dimensionResource(DesignR.dimen.charges_horizontal_padding))
                )

                Spacer(Modifier.height(dimensionResource(DesignR.dimen.divider_spacing)))

                // When billedTotal is null, infoBox is null as well and the bottom section gets no
                // info box; otherwise the price is formatted with its full currency into the info
                // string.
                val infoBox = uiModel.billedTotal?.let { price ->
                    InfoBoxUiModel(
                        stringResource(R.string.checkout_charges_info_box, price.formatWithFullCurrency()),
                        "",
                        SnackbarStyle.INFO
                    )
                }

                // The loading title and the boolean after it both come from
                // pendingInstallmentOptionId, so a pending id gives a loading title and true, and
                // no pending id gives null and false.
                CheckoutChargesBottomSection(
                    explicitOptInsState,
                    infoBox,
                    uiModel.installmentsAvailable,
                    uiModel.selectedInstallmentOption?.id,
                    uiModel.pendingInstallmentOptionId?.let { stringResource(ResourceIds.loadingInfoTitle) },
                    uiModel.pendingInstallmentOptionId != null,
                    uiModel.isNoPayment,
                    isPaymentButtonEnabled,
                    chargesState.onInstallmentsOptionSelected,
                    onPaymentButtonClicked,
                    onTermsClicked
                )
            }
        }
    }
}

@Composable
private fun ChargeLineItem(
    label: String,
    amount: Long,
    currency: String,
    modifier: Modifier = Modifier
) {
    // The test tag is the label text itself, so tags follow the localized string, and two rows
    // with the same label would share a tag.
    Row(
        modifier = modifier.testTag(label),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.line_item_spacing))
    ) {
        // weight(1f) lets the label take the free width, which pushes the amount to the row's end.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = amount.formatPrice(currency),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun ChargesDetailsView(
    charges: ChargesSummary,
    installmentPlan: InstallmentPlan?,
    currency: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.line_item_spacing))
    ) {
        ChargeLineItem(stringResource(R.string.checkout_charges_subtotal), charges.subTotal, currency)
        // The fee row needs both a selected plan and a positive fee; for example, a plan with fee
        // 0 adds no row.
        if (installmentPlan != null && installmentPlan.fee > 0) {
            ChargeLineItem(stringResource(R.string.checkout_charges_installments_fee), installmentPlan.fee, currency)
        }

        // Service, booking and other fees are each shown only when greater than zero, so a zero or
        // negative value leaves its row out.
        if (charges.serviceFees > 0) {
            ChargeLineItem(stringResource(R.string.checkout_charges_service_fee), charges.serviceFees, currency)
        }

        if (charges.sourceFees > 0) {
            ChargeLineItem(stringResource(R.string.checkout_charges_booking_fee), charges.sourceFees, currency)
        }

        if (charges.taxes > 0) {
            ChargeLineItem(stringResource(R.string.checkout_charges_other_fees), charges.taxes, currency)
        }

        // Unlike the fee rows above, a present tax breakdown always shows both national and
        // provincial rows, even when an amount is zero.
        charges.taxBreakdown?.let { taxes ->
            ChargeLineItem(stringResource(R.string.checkout_charges_national_tax), taxes.national, currency)
            ChargeLineItem(stringResource(R.string.checkout_charges_provincial_tax), taxes.provincial, currency)
        }

        // Equal spacing on both sides keeps the divider centred between the line items and the
        // total.
        Spacer(Modifier.height(dimensionResource(DesignR.dimen.divider_spacing)))
        HorizontalDivider()
        Spacer(Modifier.height(dimensionResource(DesignR.dimen.divider_spacing)))

        // The total is taken from charges.total as given; it is not summed from the rows shown
        // above.
        TotalValueRow(
            total = charges.total,
            currency = currency
        )

        // The installments row appears only when a plan is selected, and it sits below the total.
        installmentPlan?.let { plan ->
            InstallmentsChargesLineItem(
                numberOfInstallments = plan.numberOfInstallments,
                firstPayment = plan.installmentAmount,
                currency = currency
            )
        }
    }
}

@Composable
private fun InstallmentsChargesLineItem(
    numberOfInstallments: Int,
    firstPayment: Long,
    currency: String,
    modifier: Modifier = Modifier
) {
    // The label text is also used as this row's test tag.
    val label = stringResource(R.string.checkout_charges_installments)
    val firstPaymentAmount = firstPayment.formatPrice(currency)
    Row(
        modifier = modifier.testTag(label),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.line_item_spacing))
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // numberOfInstallments picks the plural form and is also the first format argument, with
        // the formatted amount second. For example, 3 installments of 2000 give the arguments 3
        // and formatPrice(2000, currency), and the plural rules for 3 choose the form.
        Text(
            text = pluralStringResource(
                R.plurals.checkout_charges_installments_amount,
                numberOfInstallments,
                numberOfInstallments,
                firstPaymentAmount
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun TotalValueRow(
    total: Long,
    currency: String
) {
    // This row uses a fixed tag from ChargesSectionTag, so it can be found without depending on
    // localized text.
    Row(
        modifier = Modifier.testTag(ChargesSectionTag.CheckoutChargesTotalRow.tag),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.line_item_spacing))
    ) {
        // The weighted column stacks the title over its subtitle and pushes the amount to the
        // right.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.checkout_charges_total),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.checkout_charges_total_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The amount uses titleLarge, larger than the bodyMedium amounts in the line items above.
        Text(
            text = total.formatPrice(currency),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
