/*
 * Renders a purchase-details card in Jetpack Compose from a view state that carries a
 * PurchaseDetailsUIModel plus click callbacks. PurchaseDetailsView is the public entry point: it
 * applies AppTheme and either shows PurchaseDetailsContent or a fixed error box when no model is
 * present. PurchaseDetailsContent stacks the sections top to bottom: a status info box (trip
 * details only), credits and discount banners, a refund row, the totals and identifiers block,
 * then the action buttons (trip details only). Callbacks pass unchanged from the view state down
 * to the section that owns each button or link, and null callbacks hide or disable the matching
 * control. The private builders at the end produce sample view states and models.
 */
package confirmation.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.TicketsState
import app.booking.ui.InfoBoxUiModel
import app.credits.GoCreditsEarningsView
import app.credits.PurchaseStage
import app.credits.SimpleInfoBox
import Fa.PurchaseDetailsComposeAdapterState as PurchaseDetailsViewState
import com.raldevio.android.app.features.trips.models.PurchaseButtonUIModel
import app.purchase.models.CancellationBannerUIModel
import app.purchase.models.CreditsInformationUIModel
import app.purchase.models.DiscountCodeBannerUIModel
import app.purchase.models.PurchaseDetailsUIModel
import app.purchase.models.ReferenceNumberUiModel
import app.purchase.models.RefundState
import app.purchase.models.TransactionDetails
import app.snackbar.SnackbarStyle
import app.trips.composables.PurchaseCancellationView
import com.raldevio.android.design.R as DesignR
import design.composables.ThemedElevatedButton as ElevatedButton
import design.composables.GoogleWalletButton
import com.raldevio.android.design.composables.ViewTicketBarcodeButton
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.Price
import theme.AppTheme

/**
 * Lays out every section of a loaded purchase in a fixed order; isTripDetails decides whether the
 * top info box and the action buttons appear, while credits, refund and main info are always
 * composed and decide for themselves whether to emit anything.
 */
@Composable
private fun PurchaseDetailsContent(
    purchaseDetailsUIModel: PurchaseDetailsUIModel,
    isTripDetails: Boolean,
    isUserLoggedIn: Boolean,
    rewardAtCart: CreditsReward?,
    isGooglePayPassesAvailable: Boolean,
    isViewTicketsLoading: Boolean,
    onContactSupportClicked: (() -> Unit)?,
    onTermsAndConditionsClicked: (() -> Unit)?,
    onCancelTripClicked: (() -> Unit)?,
    onLinkClicked: (String) -> Unit,
    onSignupClicked: (() -> Unit)?,
    onViewTicketsClicked: (() -> Unit)?,
    onAddToWalletClicked: (() -> Unit)?,
) {
    // spacedBy only puts gaps between children that emit layout, so a section that draws nothing
    // (for example the refund row when there is no successful refund) leaves no empty gap.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.section_spacing)),
    ) {
        // The status banner chosen by getInfoBoxState is only relevant when the purchase is viewed
        // as a trip, so it is skipped in other contexts.
        if (isTripDetails) {
            PurchaseDetailsTopSection(
                purchaseDetailsUIModel = purchaseDetailsUIModel,
                onContactSupportClicked = onContactSupportClicked,
            )
        }
        // Credits Earnings Info Sections
        PurchaseDetailsCreditsAndDiscounts(
            purchaseDetailsUIModel = purchaseDetailsUIModel,
            isTripDetails = isTripDetails,
            isUserLoggedIn = isUserLoggedIn,
            rewardAtCart = rewardAtCart,
            onSignupClicked = onSignupClicked,
        )
        // Refund Section
        PurchaseDetailsRefundSection(purchaseDetailsUIModel)
        // Always shown, whatever the context: the total paid, the transaction rows, the purchase
        // id and any reference numbers.
        PurchaseDetailsMainInfo(purchaseDetailsUIModel)
        // Action Buttons
        if (isTripDetails) {
            // Buttons need the trip context because they act on an existing booking: wallet,
            // tickets, terms and cancellation.
            PurchaseDetailsButtonActions(
                purchaseDetailsUIModel = purchaseDetailsUIModel,
                isGooglePayPassesAvailable = isGooglePayPassesAvailable,
                isViewTicketsLoading = isViewTicketsLoading,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                onViewTicketsClicked = onViewTicketsClicked,
                onAddToWalletClicked = onAddToWalletClicked,
                onLinkClicked = onLinkClicked,
                onCancelTripClicked = onCancelTripClicked,
            )
        }
    }

}

/**
 * Draws the cancel control and, when the control is shown but disabled, an explanatory info box
 * beneath it; both read the same cancellationState.
 */
@Composable
private fun PurchaseDetailsCancellation(
    purchaseDetailsUIModel: PurchaseDetailsUIModel,
    onLinkClicked: (String) -> Unit,
    onCancelTripClicked: (() -> Unit)?,
) {
    Column(
        modifier = Modifier.testTag(PurchaseDetailsTestTags.CancellationSection.tag),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.button_spacing)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Copying the property into a local val lets the compiler smart-cast it to Visible in both
        // checks below.
        val buttonState = purchaseDetailsUIModel.cancellationState
        if (buttonState is PurchaseButtonUIModel.Visible) {
            // The trailing lambda forwards the tap to the optional callback, so with a null
            // onCancelTripClicked the control is still drawn but the tap does nothing.
            PurchaseCancellationView(buttonState, onLinkClicked) {
                onCancelTripClicked?.invoke()
            }
        }

        // The info box needs all three conditions: a visible control, a disabled button and a
        // non-null box; an enabled button never shows it even if a box is supplied.
        if (buttonState is PurchaseButtonUIModel.Visible &&
            !buttonState.isButtonEnabled &&
            buttonState.infoBoxUIModel != null
        ) {
            SimpleInfoBox(
                infoBox = buttonState.infoBoxUIModel,
                modifier = Modifier.testTag(PurchaseDetailsTestTags.CancellationInfoBox.tag)
            )
        }
    }
}

/**
 * Shown in place of all content when the view state or its model is null; it uses an error
 * severity and a blank title, so only the description string is shown.
 */
@Composable
private fun PurchaseDetailsErrorView() {
    SimpleInfoBox(
        infoBox = InfoBoxUiModel(
            title = "",
            description = stringResource(R.string.purchase_details_error),
            severity = SnackbarStyle.ERROR
        ),
        modifier = Modifier
            .fillMaxWidth()
            .testTag(PurchaseDetailsTestTags.InfoBox.tag)
    )
}

/**
 * Shows the totals block: a total-paid row, an optional installments box, a divider, optional
 * transaction rows, the purchase id and reference numbers; gaps are explicit spacers because this
 * Column has no arrangement.
 */
@Composable
private fun PurchaseDetailsMainInfo(
    purchaseDetailsUIModel: PurchaseDetailsUIModel
){
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DesignR.dimen.row_horizontal_padding)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label and value sit at opposite ends of one row through SpaceBetween.
            Text(
                text = stringResource(R.string.purchase_details_total_paid),
                modifier = Modifier.testTag(PurchaseDetailsTestTags.TotalPaidLabel.tag),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            // Example: a total that formats to an empty string with transaction details present
            // shows the billed price; with no transaction details either, the row shows "--".
            Text(
                text = purchaseDetailsUIModel.totalPaid.format().ifEmpty {
                    // Fall back to the billed price when no total is available
                    purchaseDetailsUIModel.transactionDetails?.getBilledPrice()?.format() ?: "--"
                },
                modifier = Modifier.testTag(PurchaseDetailsTestTags.TotalPaidValue.tag),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.inner_padding)))

        // The spacer lives inside the let so that, when there is no installments box, no extra gap
        // is left above the divider.
        purchaseDetailsUIModel.installmentsInfoBox?.let { infoBox ->
            SimpleInfoBox(
                infoBox = infoBox,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseDetailsTestTags.InstallmentsInfoBox.tag)
            )
            Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.inner_padding)))
        }

        HorizontalDivider(
            modifier = Modifier.testTag(PurchaseDetailsTestTags.Divider.tag),
            color = MaterialTheme.colorScheme.outlineVariant,
        )
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.inner_padding)))

        // Charged amount and charged date appear only together, and only when transaction details
        // exist; each row is followed by row_spacing so the purchase id row below keeps even
        // spacing either way.
        purchaseDetailsUIModel.transactionDetails?.let { transaction ->
            DetailRow(
                label = stringResource(R.string.purchase_details_charged),
                value = transaction.getBilledPrice().format(),
                labelTestTag = PurchaseDetailsTestTags.ChargedLabel.tag,
                valueTestTag = PurchaseDetailsTestTags.ChargedValue.tag,
            )
            Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.row_spacing)))
            // getCompletedAt() is displayed exactly as returned, with no date formatting here.
            DetailRow(
                label = stringResource(R.string.purchase_details_charged_on),
                value = transaction.getCompletedAt(),
                labelTestTag = PurchaseDetailsTestTags.ChargedOnLabel.tag,
                valueTestTag = PurchaseDetailsTestTags.ChargedOnValue.tag,
            )
            Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.row_spacing)))
        }

        // The purchase id row is unconditional and is the anchor that any reference-number rows
        // follow.
        DetailRow(
            label = stringResource(R.string.purchase_details_purchase_id),
            value = purchaseDetailsUIModel.purchaseId,
            labelTestTag = PurchaseDetailsTestTags.PurchaseIdLabel.tag,
            valueTestTag = PurchaseDetailsTestTags.PurchaseIdValue.tag,
        )

        // Reference numbers add their own leading spacer, so nothing follows the purchase id when
        // the list is empty.
        PurchaseDetailsReferenceNumbers(purchaseDetailsUIModel)
    }
}

/**
 * Adds one or two reference-number rows under the purchase id, with labels built from operator
 * names; strings are read through the Context so they can be formatted with an argument.
 */
@Composable
private fun PurchaseDetailsReferenceNumbers(
    purchaseDetailsUIModel: PurchaseDetailsUIModel
){
    val context = LocalContext.current
    // An empty list renders nothing at all, not even the spacer.
    if (purchaseDetailsUIModel.referenceNumbers.isNotEmpty()) {
        Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.row_spacing)))
        // With a single reference number, the label names the operator, or a shared "multiple
        // operators" string when more than one operator name exists; example: one reference and
        // operator names of size two gives the multiple-operators label.
        if (purchaseDetailsUIModel.referenceNumbers.size == 1) {
            val operatorName = if (purchaseDetailsUIModel.operatorNames.size > 1) {
                context.getString(R.string.multiple_operators)
            } else {
                // With no operator names, an empty name is formatted into the label rather than
                // skipping the row.
                purchaseDetailsUIModel.operatorNames.firstOrNull() ?: ""
            }

            DetailRow(
                label = context.getString(R.string.purchase_details_reference_number, operatorName),
                value = purchaseDetailsUIModel.referenceNumbers[0].referenceNumber,
                labelTestTag = PurchaseDetailsTestTags.OutboundReferenceNumberLabel.tag,
                valueTestTag = PurchaseDetailsTestTags.OutboundReferenceNumberValue.tag,
            )
        } else {
            // Any size of two or more takes this branch: index 0 is labelled outbound and index 1
            // return, each with its own operator name from the reference entry; entries after the
            // second are not displayed.
            DetailRow(
                label = context.getString(
                    R.string.purchase_details_outbound_reference_number,
                    purchaseDetailsUIModel.referenceNumbers[0].operatorName
                ),
                value = purchaseDetailsUIModel.referenceNumbers[0].referenceNumber,
                labelTestTag = PurchaseDetailsTestTags.OutboundReferenceNumberLabel.tag,
                valueTestTag = PurchaseDetailsTestTags.OutboundReferenceNumberValue.tag,
            )
            Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.row_spacing)))
            DetailRow(
                label = context.getString(
                    R.string.purchase_details_return_reference_number,
                    purchaseDetailsUIModel.referenceNumbers[1].operatorName
                ),
                value = purchaseDetailsUIModel.referenceNumbers[1].referenceNumber,
                labelTestTag = PurchaseDetailsTestTags.ReturnReferenceNumberLabel.tag,
                valueTestTag = PurchaseDetailsTestTags.ReturnReferenceNumberValue.tag,
            )
        }
    }
}

/**
 * Stacks the booking actions with button_spacing; each control appears only when its conditions
 * and its callback allow it, so the column can be empty.
 */
@Composable
private fun PurchaseDetailsButtonActions(
    purchaseDetailsUIModel: PurchaseDetailsUIModel,
    isGooglePayPassesAvailable: Boolean,
    isViewTicketsLoading: Boolean,
    onTermsAndConditionsClicked: (() -> Unit)?,
    onViewTicketsClicked: (() -> Unit)?,
    onAddToWalletClicked: (() -> Unit)?,
    onLinkClicked: (String) -> Unit,
    onCancelTripClicked: (() -> Unit)?,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.button_spacing)),
    ) {
        // The wallet button needs all four: passes available on the device, not every ticket
        // delivered by supplier email, saving to phone allowed, and a callback to call.
        if (isGooglePayPassesAvailable &&
            !purchaseDetailsUIModel.hasAllSupplierEmailTickets &&
            purchaseDetailsUIModel.isSavingTicketsToPhoneAllowed &&
            onAddToWalletClicked != null
        ) {
            GoogleWalletButton(
                onAddToWalletClicked,
                Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseDetailsTestTags.GoogleWalletButton.tag)
            )
        }
        // The view-tickets button is gated on isCancellable and a non-null callback;
        // isViewTicketsLoading is passed through so the button can show its loading state.
        if (purchaseDetailsUIModel.isCancellable && onViewTicketsClicked != null) {
            ViewTicketBarcodeButton(
                onViewTicketsClicked,
                Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseDetailsTestTags.ViewTicketsButton.tag),
                isViewTicketsLoading
            ) {
                Text(text = stringResource(R.string.view_tickets))
            }
        }
        // A null terms callback removes the button entirely rather than showing an inert one.
        if (onTermsAndConditionsClicked != null) {
            ElevatedButton(
                onTermsAndConditionsClicked,
                Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseDetailsTestTags.TermsAndConditionsButton.tag)
            ) {
                Text(text = stringResource(R.string.terms_and_conditions))
            }
        }
        // Checked here as well as inside PurchaseDetailsCancellation so that a Hidden state adds
        // no empty column and no extra spacing slot.
        if (purchaseDetailsUIModel.cancellationState is PurchaseButtonUIModel.Visible) {
            PurchaseDetailsCancellation(
                purchaseDetailsUIModel = purchaseDetailsUIModel,
                onLinkClicked = onLinkClicked,
                onCancelTripClicked = onCancelTripClicked,
            )
        }
    }

}

/**
 * Shows credits earned and redeemed and, outside trip details, a discount-code banner; the
 * wrapping column is emitted only when at least one of them will be shown.
 */
@Composable
private fun PurchaseDetailsCreditsAndDiscounts(
    purchaseDetailsUIModel: PurchaseDetailsUIModel,
    isTripDetails: Boolean,
    isUserLoggedIn: Boolean,
    rewardAtCart: CreditsReward?,
    onSignupClicked: (() -> Unit)?,
) {
    // Credits appear when the model already has credits information or when a reward from the cart
    // is available to build it from.
    val shouldShowCredits =
        purchaseDetailsUIModel.creditsInformation != null || rewardAtCart != null
    // The discount banner is suppressed in trip details; example: a model with a banner and
    // isTripDetails true shows nothing for it.
    val shouldShowDiscount = purchaseDetailsUIModel.discountCodeBanner != null && !isTripDetails

    if (shouldShowCredits || shouldShowDiscount) {
        Column(
            modifier = Modifier.testTag(PurchaseDetailsTestTags.ComposeViewSection.tag),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.section_spacing)),
        ) {
            // Credits Information
            if (shouldShowCredits) {
                // The model's own credits information takes priority; the !! runs only when that
                // is null, and shouldShowCredits being true then means rewardAtCart is non-null.
                val creditAmounts = purchaseDetailsUIModel.creditsInformation
                    ?: createCreditAmounts(rewardAtCart!!)

                // Arguments are positional: the stage is always POST_PURCHASE, and the third
                // argument is the inverse of the login flag, so exactly one of the two booleans is
                // true.
                GoCreditsEarningsView(
                    PurchaseStage.POST_PURCHASE,
                    isUserLoggedIn,
                    !isUserLoggedIn,
                    creditAmounts.creditsEarned,
                    creditAmounts.creditsRedeemed,
                    creditAmounts.creditsEarnedInWalletCurrency,
                ) {
                    // The sign-up callback is optional; a null callback turns the tap into a
                    // no-op.
                    onSignupClicked?.invoke()
                }
            }

            // Discount Code Banner
            if (shouldShowDiscount) {
                // The let repeats the null check so the banner is passed with a non-null type.
                purchaseDetailsUIModel.discountCodeBanner?.let { banner ->
                    DiscountCodeBannerView(banner)
                }
            }
        }
    }
}

/**
 * Emits a tinted refund row only for a successful refund; any other refund state, including null,
 * draws nothing here.
 */
@Composable
private fun PurchaseDetailsRefundSection(purchaseDetailsUIModel: PurchaseDetailsUIModel) {
    if (purchaseDetailsUIModel.refundState is RefundState.Success) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.shapes.medium)
                .padding(dimensionResource(DesignR.dimen.inner_padding))
                .testTag(PurchaseDetailsTestTags.RefundContainer.tag),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cast matches the is-check above and gives access to the Success fields inside
            // the Row scope.
            val refundState = purchaseDetailsUIModel.refundState as RefundState.Success

            Text(
                text =
                    when (refundState.refundCreditType) {
                        // Voucher refunds get a dedicated label; every other credit type shares
                        // the generic refund label.
                        RefundCreditType.VOUCHER -> stringResource(R.string.refund_voucher_label)
                        else -> stringResource(R.string.refund_label)
                    },
                modifier = Modifier
                    .weight(1f)
                    .testTag(PurchaseDetailsTestTags.RefundLabel.tag),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )

            // The amount is left out for vouchers; for other types an empty amount string is
            // replaced by the "amount unavailable" text, and the label's weight(1f) pushes the
            // amount to the end.
            if (refundState.refundCreditType != RefundCreditType.VOUCHER) {
                Text(
                    text = refundState.refundedAmount
                        .ifEmpty { stringResource(R.string.refund_amount_unavailable) },
                    modifier = Modifier.testTag(PurchaseDetailsTestTags.RefundAmount.tag),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * Shows at most one status info box above the details, chosen by getInfoBoxState.
 */
@Composable
private fun PurchaseDetailsTopSection(
    purchaseDetailsUIModel: PurchaseDetailsUIModel,
    onContactSupportClicked: (() -> Unit)?,
) {
    val context = LocalContext.current
    // Keyed on the model, so the box is rebuilt only when a model unequal to the previous one
    // arrives, not on every recomposition.
    val state = remember(purchaseDetailsUIModel) { getInfoBoxState(context, purchaseDetailsUIModel) }

    // A null state means none of the status cases matched and no box is drawn.
    state?.let {
        SimpleInfoBox(
            infoBox = it,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(PurchaseDetailsTestTags.InfoBox.tag),
            onLinkClick = { tag ->
                if (tag == "contact_support") onContactSupportClicked?.invoke()
            },
        )
    }
}

/**
 * Public entry point: wraps the card in AppTheme with a rounded surface background, and forwards
 * the view-state fields together with the two flags passed separately.
 */
@Composable
fun PurchaseDetailsView(
    viewState: PurchaseDetailsViewState?,
    isGooglePayPassesAvailable: Boolean,
    isViewTicketsLoading: Boolean
) {
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.large)
                .padding(dimensionResource(DesignR.dimen.content_padding))
                .testTag(PurchaseDetailsTestTags.RootView.tag),
        ) {
            // Either a null view state or a null model leads to the error box; inside this branch
            // the smart cast makes viewState non-null.
            if (viewState?.purchaseDetailsUIModel != null) {
                PurchaseDetailsContent(
                    purchaseDetailsUIModel = viewState.purchaseDetailsUIModel,
                    isTripDetails = viewState.isTripDetails,
                    isUserLoggedIn = viewState.isUserLoggedIn,
                    rewardAtCart = viewState.rewardAtCart,
                    isGooglePayPassesAvailable = isGooglePayPassesAvailable,
                    isViewTicketsLoading = isViewTicketsLoading,
                    onContactSupportClicked = viewState.onContactSupportClicked,
                    onTermsAndConditionsClicked = viewState.onTermsAndConditionsClicked,
                    onCancelTripClicked = viewState.onCancelTripClicked,
                    onLinkClicked = viewState.onLinkClicked,
                    onSignupClicked = viewState.onSignupClicked,
                    onViewTicketsClicked = viewState.onViewTicketsClicked,
                    onAddToWalletClicked = viewState.onAddToWalletClicked,
                )
            } else {
                PurchaseDetailsErrorView()
            }
        }
    }
}


/**
 * Picks the single status banner by priority, where the first true condition wins: refund state,
 * then all tickets by supplier email, then some tickets by supplier email, then pending tickets;
 * example: a refund present together with all-email tickets yields only the cancellation banner.
 */
private fun getInfoBoxState(context: Context, model: PurchaseDetailsUIModel): InfoBoxUiModel? =
    when {
        // Any non-null refund state, not only success, defers to the model's cancellation banner,
        // which may itself be null.
        model.refundState != null ->
            model.cancellationBanner(context)

        // getText keeps any styling spans from the string resource, unlike getString used for the
        // pending case below.
        model.hasAllSupplierEmailTickets ->
            InfoBoxUiModel(
                title = context.getText(R.string.operators_email_title),
                description = context.getText(R.string.operators_email_description),
                severity = SnackbarStyle.INFO,
            )

        // Partial email delivery uses a message built by the model and a dedicated icon colour,
        // with an empty title.
        model.hasSupplierEmailTickets ->
            InfoBoxUiModel(
                title = "",
                description = model.operatorsEmailMessage(context),
                severity = SnackbarStyle.INFO,
                iconColor = DesignR.color.info_icon,
            )

        model.ticketsState == TicketsState.PENDING ->
            InfoBoxUiModel(
                title = context.getString(R.string.tickets_pending_title),
                description = context.getString(R.string.tickets_pending_description),
                severity = SnackbarStyle.INFO,
            )

        else -> null
    }

/**
 * Builds a view state for previews or tests with no-op callbacks and the default sample model;
 * every field can be overridden by name.
 */
private fun createPurchaseDetails(
    isTripDetails: Boolean = false,
    isUserLoggedIn: Boolean = true,
    rewardAtCart: CreditsReward? = null,
    purchaseDetailsUIModel: PurchaseDetailsUIModel? = createSamplePurchaseDetails(),
    isGooglePayPassesAvailable: Boolean = false,
    onAddToWalletClicked: () -> Unit = {},
    onCancelTripClicked: () -> Unit = {},
    onContactSupportClicked: () -> Unit = {},
    onLinkClicked: (String) -> Unit = {},
    onTermsAndConditionsClicked: () -> Unit = {},
    onViewTicketsClicked: () -> Unit = {},
    onSignupClicked: () -> Unit = {},
): PurchaseDetailsViewState =
    PurchaseDetailsViewState(
        isTripDetails = isTripDetails,
        isUserLoggedIn = isUserLoggedIn,
        rewardAtCart = rewardAtCart,
        purchaseDetailsUIModel = purchaseDetailsUIModel,
        isGooglePayPassesAvailable = isGooglePayPassesAvailable,
        onAddToWalletClicked = onAddToWalletClicked,
        onCancelTripClicked = onCancelTripClicked,
        onContactSupportClicked = onContactSupportClicked,
        onLinkClicked = onLinkClicked,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        onViewTicketsClicked = onViewTicketsClicked,
        onSignupClicked = onSignupClicked,
    )

/**
 * Converts a cart reward into the credits model used when the purchase itself carries no credits
 * information; the redeemed amount is not set here.
 */
private fun createCreditAmounts(reward: CreditsReward): CreditsInformationUIModel =
    CreditsInformationUIModel(
        creditsEarned = reward.amount.format(),
        // The wallet-currency amount is only shown when it differs from the reward amount
        creditsEarnedInWalletCurrency = if (reward.amount != reward.amountInWalletCurrency) {
            reward.amountInWalletCurrency?.format()
        } else {
            null
        }
    )

// Sample data creation
private fun createSamplePurchaseDetails(
    showCredits: Boolean = false,
    showDiscount: Boolean = false,
    showCancellation: Boolean = false,
    showTransactionDetails: Boolean = true,
    referenceNumberCount: Int = 0,
    refundState: RefundState? = null,
): PurchaseDetailsUIModel =
    PurchaseDetailsUIModel(
        "ORDER-123456",
        Price(5250, "USD"),
        if (showTransactionDetails) {
            // Billed price matches the total so that the charged row and the total row agree.
            TransactionDetails(
                billedPrice = Price(5250, "USD"),
                completedAt = "Dec 23, 2024 at 10:30 AM"
            )
        } else {
            null
        },
        when (referenceNumberCount) {
            // Counts other than 1 and 2, including 0 and anything above 2, give an empty list.
            1 -> listOf(ReferenceNumberUiModel("ABC123456", "Northway Coaches", "New York", "Boston"))
            2 -> listOf(
                ReferenceNumberUiModel("ABC123456", "Northway Coaches", "New York", "Boston"),
                ReferenceNumberUiModel("DEF789012", "Harbor Lines", "Boston", "New York"),
            )
            else -> emptyList()
        },
        when (referenceNumberCount) {
            // Operator names are sized to match the reference-number count, so the one-reference
            // case takes the single-operator label.
            1 -> listOf("Northway Coaches")
            2 -> listOf("Northway Coaches", "Harbor Lines")
            else -> emptyList()
        },
        refundState,
        if (showCredits) CreditsInformationUIModel("$5.25", "$10.00", "\u20ac4.80") else null,
        if (showDiscount) DiscountCodeBannerUIModel("Discount code SAVE10", "-$10.00", false) else null,
        if (showCancellation) {
            // Only this branch produces a Visible cancellation state; the default Hidden keeps the
            // cancellation section out of the buttons column.
            PurchaseButtonUIModel.Visible(
                "Cancel trip",
                null,
                true,
                CancellationBannerUIModel(
                    "Protected by insurance",
                    "You can cancel for any reason and get a full refund. See terms and conditions.",
                    "https://tickets.example/cfar"
                ),
                null
            )
        } else {
            PurchaseButtonUIModel.Hidden
        },
        false,
        null,
        false,
        false,
        "user@example.com",
        true,
        null,
    )

/**
 * Renders one label/value pair on a row, each text capped at half the screen width so a long value
 * cannot push the label off the row.
 */
@Composable
private fun DetailRow(
    label: String,
    value: String,
    labelTestTag: String,
    valueTestTag: String,
) {
    // Based on the configuration's screen width, not the row width, so row padding is not
    // subtracted; example: a 400dp screen caps each text at 200dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Label and value each take at most half of the screen width
    val maxTextWidth = screenWidth * 0.5f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DesignR.dimen.row_horizontal_padding)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight with fill = false lets the label shrink to make room for the value without
        // stretching when it is short.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f, fill = false)
                .widthIn(max = maxTextWidth)
                .testTag(labelTestTag),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The start padding keeps a gap between label and value, and the end alignment keeps
        // wrapped value lines flush with the right edge.
        Text(
            text = value,
            modifier = Modifier
                .padding(start = dimensionResource(DesignR.dimen.content_padding))
                .widthIn(max = maxTextWidth)
                .testTag(valueTestTag),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
