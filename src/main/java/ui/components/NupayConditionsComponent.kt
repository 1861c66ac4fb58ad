/*
 * Renders a selectable list of payment conditions grouped as debit, credit and credit_add_limit,
 * with an installment picker for the selected credit row and a breakdown card for the chosen
 * installment. The public composable derives the selected condition and installment from its
 * inputs with remember. It turns them into a PaymentDetailsModel through buildPaymentDetails and
 * gives each row a summary built by buildInstallmentSummary. Selection is not stored here: row
 * clicks report through onSelect and onInstallmentSelected, and the caller feeds the new
 * selectedInstallmentType and installmentsInfo back in. Validation errors come from the view
 * model's formValidationState, and a non-null selectedBanner replaces the whole list with a status
 * banner.
 */
package ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import checkout.InstallmentsViewModel
import app.model3.InstallmentsInformation
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.theme.SdkColorsProvider
import theme.SdkTheme
import app.dimens.SdkDimensions
import app.util.IntOrDefault
import card.form.ShimmerInstallments
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentApmModel
import designsystem.text.BodyText
import designsystem.text.AppTextSmall
import designsystem.text.SdkTextTiny
import presentation.apm.FocusManagerViewModel

/**
 * Shows a shimmer while isLoading is true and the status banner when selectedBanner is set.
 * Otherwise it shows the error banner, the ordered condition rows and the details card. A null
 * installments list renders no rows and no details.
 */
@Composable
fun NupayConditionsComponent(
    installments: List<ApmInstallmentsModel>? = null,
    viewModel: InstallmentsViewModel,
    selectedInstallmentType: String?,
    installmentsInfo: InstallmentsInformation?,
    isLoading: Boolean = true,
    selectedBanner: BannerStatus? = null,
    onSelect: (String) -> Unit,
    onShowBanner: ((BannerStatus) -> Unit)? = null,
    onInstallmentSelected: (InstallmentsInformation) -> Unit,
) {
    val context = LocalContext.current
    // This collected state drives the error banner; it changes after updateNupayInstallmentsError
    // runs on a row click.
    val uiState by viewModel.formValidationState.collectAsState()
    // Matches the condition by id; a null or unmatched selectedInstallmentType gives null, which
    // hides the details card.
    val selectedCondition =
        remember(installments, selectedInstallmentType) {
            installments?.find { it.id == selectedInstallmentType }
        }

    // Prefers the installment whose number equals installmentsInfo.value and otherwise falls back
    // to the condition's first installment, so details appear before the user picks a count.
    // Example: installments numbered 1, 2, 3 with installmentsInfo.value 2 give the second; a
    // value of 5 or null gives the first.
    val selectedInstallment =
        remember(selectedCondition, installmentsInfo) {
            selectedCondition?.installments?.find {
                it.number == installmentsInfo?.value
            } ?: selectedCondition?.installments?.firstOrNull()
        }

    // Keyed on both selections, so details are rebuilt only when the condition or installment
    // changes; buildPaymentDetails can still return null for a missing amount or an unknown type.
    val paymentDetails =
        remember(selectedCondition, selectedInstallment) {
            if (selectedCondition != null) {
                buildPaymentDetails(
                    selectedCondition,
                    selectedInstallment,
                    context,
                )
            } else {
                null
            }
        }

    Column(
        modifier =
        Modifier
            .fillMaxWidth(),
    ) {
        if (isLoading) {
            ShimmerInstallments()
        } else {
            // selectedBanner takes over the whole body; the list, error banner and details are
            // composed only while it is null.
            if (selectedBanner == null) {
                // The error shows only when validation failed and there is a message to display;
                // an invalid state with a null or empty message stays hidden.
                val showError =
                    uiState.isNupayInstallmentsValid
                        .not() &&
                        !uiState.nupayInstallmentsError.isNullOrEmpty()

                // Enter and exit both use a 40 pixel upward offset, so the banner appears to drop
                // in from above the rows and leave the same way.
                AnimatedVisibility(
                    visible = showError,
                    enter =
                    fadeIn(animationSpec = tween(250)) +
                        slideInVertically(initialOffsetY = { -40 }),
                    exit =
                    fadeOut(animationSpec = tween(200)) +
                        slideOutVertically(targetOffsetY = { -40 }),
                ) {
                    Column {
                        NuErrorBannerComponent(
                            text = context.getString(StringIds.nupay_installment_component_on_error),
                        )
                        Spacer(modifier = Modifier.height(SdkDimensions.spacing))
                    }
                }

                // The fixed type order sorts rows as debit, then credit, then credit_add_limit,
                // whatever the input order. Entries of any other type or with a null type are
                // never shown. The index runs over this merged list, so index 0 is the first row
                // shown.
                listOf("debit", "credit", "credit_add_limit")
                    .flatMap { type ->
                        installments?.filter { it.type == type } ?: emptyList()
                    }.forEachIndexed { index, option ->
                        val isSelected = selectedInstallmentType == option.id

                        // Only the selected row receives the chosen installment number; every
                        // other row gets null.
                        val selectedInstallmentValue =
                            if (isSelected && installmentsInfo != null) {
                                installmentsInfo.value
                            } else {
                                null
                            }
                        val title = getTypeTitle(option.type ?: "", context)
                        val summary = buildInstallmentSummary(option.type, option.installments, context)

                        // first and last choose the outer corner radii inside NupayConditionItem.
                        NupayConditionItem(
                            model = option,
                            title = title,
                            summary = summary,
                            selected = isSelected,
                            first = index == 0,
                            last = index == (installments?.size ?: 0) - 1,
                            onClick = {
                                option.id?.let { id ->
                                    onSelect(id)
                                    // Only switching to a different condition preselects that
                                    // condition's first installment, so clicking the already
                                    // selected row keeps the installment the user chose. A
                                    // condition with no installments sends no installment update.
                                    if (selectedInstallmentType != id) {
                                        val firstInstallments =
                                            option.installments?.firstOrNull()
                                        if (firstInstallments != null) {
                                            onInstallmentSelected(
                                                InstallmentsInformation(
                                                    IntOrDefault.orDefault(firstInstallments.number),
                                                    id,
                                                ),
                                            )
                                        }
                                    }

                                    // Runs after every click on a row with an id, including a
                                    // click on the row that is already selected.
                                    viewModel.updateNupayInstallmentsError(true, context)
                                }
                            },
                            selectedNumber = selectedInstallmentValue,
                            onInstallmentSelected = onInstallmentSelected,
                        )
                    }

                // Both checks must hold. The inner null check below is still needed because this
                // visibility expression does not narrow the type inside the content lambda. During
                // the exit animation the content can recompose with details already null and then
                // renders nothing.
                AnimatedVisibility(
                    visible = selectedInstallmentType != null && paymentDetails != null,
                    enter = fadeIn(tween(300)) + expandVertically(tween(300)),
                    exit = fadeOut(tween(300)) + shrinkVertically(tween(300)),
                ) {
                    if (paymentDetails != null) {
                        PaymentDetailsComponent(paymentDetails, context)
                    }
                }
            } else {
                // Runs as part of composition, so it is invoked again on each recomposition while
                // selectedBanner stays set.
                onShowBanner?.invoke(selectedBanner)
                statusBanner(selectedBanner)
            }
        }
    }
}

/**
 * Builds one bordered condition row with a title, a description line for credit_add_limit, summary
 * text, a circular selection indicator and, when selected, the installment picker. The caller
 * stacks rows edge to edge, so the corner radii depend on the row's position.
 */
@Composable
private fun NupayConditionItem(
    model: ApmInstallmentsModel,
    title: String,
    summary: AnnotatedString,
    description: String? = null,
    selected: Boolean,
    first: Boolean,
    last: Boolean,
    onClick: () -> Unit,
    selectedNumber: Int?,
    onInstallmentSelected: (InstallmentsInformation) -> Unit,
) {
    // One instance is remembered per row and passed to the picker, so it survives recomposition
    // but not removal of the row.
    val focusRequester = remember { FocusManagerViewModel() }
    val color = SdkTheme.colors

    // The first row gets large top corners and the last row large bottom corners, with small radii
    // between, so stacked rows read as one grouped block. A row that is both first and last is
    // rounded large on all sides.
    val topCorner = if (first) SdkDimensions.radiusLarge else SdkDimensions.radiusSmall
    val bottomCorner = if (last) SdkDimensions.radiusLarge else SdkDimensions.radiusSmall
    val outlineShape =
        RoundedCornerShape(
            topStart = topCorner,
            topEnd = topCorner,
            bottomStart = bottomCorner,
            bottomEnd = bottomCorner,
        )

    // Width of the selection indicator's ring
    val borderWidth by animateDpAsState(
        targetValue = if (selected) 1.5.dp else 0.5.dp,
        label = "",
    )

    // The clip comes before clickable, so the ripple stays inside the rounded outline. Padding
    // comes after clickable, so the whole row, padding included, accepts taps. animateContentSize
    // smooths the height change when the picker opens or closes.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .clip(outlineShape)
            .border(
                width = SdkDimensions.strokeWidth,
                color = color.grey4,
                shape = outlineShape,
            ).background(color.neutralW)
            .clickable { onClick() }
            .padding(SdkDimensions.spacing)
            .animateContentSize(),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                BodyText(
                    text = title,
                    color = color.neutralB,
                    fontWeight = FontWeight.Black,
                )
                // Only credit_add_limit rows show the model description; a null description
                // renders as empty text.
                if (model.type == "credit_add_limit") {
                    AppTextSmall(
                        text = model.description ?: "",
                        modifier = Modifier.padding(top = SdkDimensions.radiusLarge),
                        color = Color(0xFF820AD1),
                    )
                }

                Text(
                    text = summary,
                    modifier = Modifier.padding(top = SdkDimensions.radiusLarge),
                    color = color.neutralB,
                    fontSize = 14.sp,
                )
            }

            Spacer(modifier = Modifier.width(SdkDimensions.radiusLarge))

            // The ring width animates through borderWidth. The inner padding leaves a gap between
            // the ring and the filled dot, which is Color.Gray when the row is unselected.
            Box(
                modifier =
                Modifier
                    .size(SdkDimensions.indicatorSize)
                    .border(
                        width = borderWidth,
                        color = if (selected) color.neutralB else color.grey2,
                        shape = CircleShape,
                    ).padding(SdkDimensions.spacingSmall)
                    .background(
                        color = if (selected) color.neutralB else Color.Gray,
                        shape = CircleShape,
                    ).animateContentSize(),
            )
        }

        // Debit rows never show a picker, and a null or empty installment list shows none either.
        if (selected && model.type != "debit") {
            model.installments?.takeIf { it.isNotEmpty() }?.let { list ->
                Spacer(modifier = Modifier.height(SdkDimensions.radiusLarge))

                // The picked option is wrapped with this row's id, or an empty id when model.id is
                // null, before it goes up through onInstallmentSelected.
                InstallmentsApmComponent(
                    list = list,
                    selectedInstallment = selectedNumber,
                    focusManagerViewModel = focusRequester,
                    onOptionSelected = { selected: InstallmentApmModel ->
                        onInstallmentSelected(
                            InstallmentsInformation(
                                IntOrDefault.orDefault(selected.number),
                                model.id ?: "",
                            ),
                        )
                    },
                )
            }
        }
    }
}

/**
 * Shows the breakdown card for the chosen installment, with rows only for the fields
 * buildPaymentDetails filled in. Debit shows value and total. Credit adds the installments text,
 * interest, iof and cet. credit_add_limit adds the limit banner but no installments line.
 */
@Composable
private fun PaymentDetailsComponent(
    details: PaymentDetailsModel,
    context: Context,
) {
    val color = SdkTheme.colors

    // The top padding comes before the clip and border, so it spaces the card from the rows above
    // outside its outline, while the background still fills that gap.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .background(color.neutralW)
            .padding(top = SdkDimensions.spacing)
            .clip(RoundedCornerShape(SdkDimensions.radiusLarge))
            .border(
                width = SdkDimensions.strokeWidth,
                color = color.grey4,
                shape = RoundedCornerShape(SdkDimensions.radiusLarge),
            ).padding(
                horizontal = SdkDimensions.spacing,
                vertical = SdkDimensions.spacingMedium,
            ),
    ) {
        BodyText(
            text = context.getString(StringIds.nupay_payment_details_title),
            fontWeight = FontWeight.Black,
        )

        HorizontalDivider(
            modifier = Modifier.padding(top = SdkDimensions.spacing, bottom = SdkDimensions.spacing),
        )

        // Shown only when both the flag and the limit text are set, which only the
        // credit_add_limit branch of buildPaymentDetails does.
        AnimatedVisibility(
            visible = details.showNupayBanner && details.nupayLimitUsed != null,
            enter = fadeIn(tween(300)) + expandVertically(tween(300)),
            exit = fadeOut(tween(200)) + shrinkVertically(tween(200)),
        ) {
            Column {
                BannerAdditional(
                    text = details.nupayLimitUsed ?: "",
                    context = context,
                )
                Spacer(modifier = Modifier.height(SdkDimensions.spacingMedium))
            }
        }

        RowItem(
            title = context.getString(StringIds.nupay_payment_value),
            value = details.amount ?: "",
        )

        details.installmentsText?.let {
            RowItem(
                title = context.getString(StringIds.nupay_payment_in),
                value = it,
            )
        }

        details.interest?.let {
            // The title string takes interestByMonth as its format argument, and that value can be
            // null even when interest is present.
            RowItem(
                title = context.getString(StringIds.nupay_payment_interest, details.interestByMonth),
                value = it,
            )
        }

        details.iof?.let {
            RowItem(
                title = context.getString(StringIds.nupay_payment_iof),
                value = it,
            )
        }

        // The total row is always shown and highlighted; a missing text or amount renders as an
        // empty string.
        RowItem(
            title = details.totalText ?: "",
            value = details.paidAmount ?: "",
            highlight = true,
        )

        // Shown only when cet is non-null; with a single child, SpaceAround centers the line
        // horizontally.
        details.cet?.let {
            Spacer(modifier = Modifier.height(SdkDimensions.radiusLarge))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                AppTextSmall(
                    text =
                    context.getString(
                        StringIds.nupay_payment_cet,
                        it,
                    ),
                    color = color.grey5,
                )
            }
        }
    }
}

/**
 * SpaceBetween pushes the label and value to opposite ends. highlight switches the value to
 * BodyText in Black weight, which is used for the total line.
 */
@Composable
private fun RowItem(
    title: String,
    value: String,
    highlight: Boolean = false,
) {
    val color = SdkTheme.colors

    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(vertical = SdkDimensions.spacingSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        AppTextSmall(
            text = title,
            color = color.grey5,
        )

        if (highlight) {
            BodyText(
                text = value,
                fontWeight = FontWeight.Black,
            )
        } else {
            AppTextSmall(
                text = value,
                color = color.grey5,
            )
        }
    }
}

/**
 * Shows an icon in a 24 dp circle followed by the message, on the secondary4 background. It has no
 * dismiss action and is shown or hidden by the caller's AnimatedVisibility.
 */
@Composable
private fun NuErrorBannerComponent(
    text: String,
    modifier: Modifier = Modifier,
) {
    val color = SdkTheme.colors

    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .background(
                color = color.secondary4,
                shape = RoundedCornerShape(12.dp),
            ).padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier =
            Modifier
                .size(24.dp)
                .background(
                    color = color.secondary4,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = DrawableIds.ic_error_banner),
                contentDescription = null,
                modifier =
                Modifier
                    .size(SdkDimensions.spacingMedium)
                    .padding(top = 2.dp),
            )
        }

        Spacer(modifier = Modifier.width(12.dp))
        SdkTextTiny(
            text = text,
        )
    }
}

/**
 * Shows the limit-used panel inside the details card. It takes colors from
 * SdkColorsProvider.lightColors instead of SdkTheme.colors, so its text does not follow the active
 * theme.
 */
@Composable
private fun BannerAdditional(
    text: String,
    context: Context,
) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SdkDimensions.radiusLarge))
            .background(Color(0xFFF6ECFF))
            .padding(SdkDimensions.spacing),
    ) {
        SdkTextTiny(
            text = context.getString(StringIds.nupay_apm_banner_title),
            color = SdkColorsProvider.lightColors.neutralB,
            fontWeight = FontWeight.Black,
        )

        Spacer(modifier = Modifier.height(SdkDimensions.spacing))

        HorizontalDivider(
            color = SdkColorsProvider.lightColors.grey3,
        )

        Spacer(modifier = Modifier.height(SdkDimensions.radiusLarge))

        // The amount is appended after the resource text as a separate span, so only the amount
        // gets the accent color and Black weight.
        val finalMessage =
            buildAnnotatedString {
                append(context.getString(StringIds.nupay_banner_limit_used, ""))
                withStyle(SpanStyle(color = Color(0xFF820AD1), fontWeight = FontWeight.Black)) {
                    append(text)
                }
            }

        Text(
            text = finalMessage,
            color = SdkColorsProvider.lightColors.neutralB,
            fontSize = TextUnit.Unspecified,
        )
    }
}

/**
 * Appends text in Black weight; buildInstallmentSummary uses it for amounts and counts.
 */
private fun AnnotatedString.Builder.appendStyledText(text: String) {
    withStyle(SpanStyle(fontWeight = FontWeight.Black)) {
        append(text)
    }
}

/**
 * Maps the selected condition and installment to display strings. It returns null when there is no
 * installment, when the amount value is missing, or when the type is not debit, credit or
 * credit_add_limit. The fields set differ per type, and PaymentDetailsComponent shows a row only
 * for the fields that are set.
 */
private fun buildPaymentDetails(
    model: ApmInstallmentsModel,
    selectedInstallment: InstallmentApmModel?,
    context: Context,
): PaymentDetailsModel? {
    if (selectedInstallment == null) return null

    val additional = selectedInstallment.additionalData
    // Only amount.value is required here; totalValue is read separately on the next lines.
    val totalValue = selectedInstallment.amount?.value ?: return null

    // Amounts are interpolated as they are after the "R$ " prefix, with no locale formatting.
    val amount = "R$ $totalValue"
    val total = "R$ ${selectedInstallment.amount?.totalValue}"

    val installmentPlan = additional?.installmentPlanAdditionalLimit.toString()

    val interestRaw = additional?.interestAmount

    // Whole numbers drop the decimal part, and positive values get a leading plus. For example,
    // 12.0 becomes "+ R$ 12", 12.5 becomes "+ R$ 12.5" and 0.0 becomes "R$ 0".
    val interest =
        interestRaw?.let {
            val formatted =
                if (it % 1 == 0.0) it.toInt().toString() else it.toString()

            if (it > 0) "+ R$ $formatted" else "R$ $formatted"
        }

    val interestByMonth =
        additional
            ?.cetByMonths
            ?.let { "${it.toDouble()}%" }

    // Uses the same whole-number and plus-sign formatting as interest.
    val iof =
        additional
            ?.iof
            ?.let {
                val formatted =
                    if (it % 1 == 0.0) it.toInt().toString() else it.toString()

                if (it > 0) "+ R$ $formatted" else "R$ $formatted"
            }

    val cet =
        additional
            ?.cet
            ?.let { "${it.toDouble()}%" }

    val description = model.description ?: ""

    // The label chooses between the with-interest and no-interest texts; a missing interest amount
    // counts as 0.0, so it takes the no-interest label.
    val value = additional?.interestAmount?.toDouble() ?: 0.0

    val label =
        if (value > 0.0) {
            context.getString(StringIds.nupay_interest_details)
        } else {
            context.getString(StringIds.nupay_no_interest_details)
        }
    // Example: installment number 3 with amount value 100 gives "3x de R$ 100 " followed by the
    // label.
    val installmentsText = "${selectedInstallment.number}x de $amount $label"

    val methodId = model.id ?: ""

    // Only credit gets installmentsText. Only credit_add_limit gets description, installmentPlan
    // and the limit banner, whose text reuses the total.
    return when (model.type) {
        "debit" ->
            PaymentDetailsModel(
                methodId = methodId,
                amount = amount,
                totalText = context.getString(StringIds.nupay_total_debit),
                paidAmount = total,
            )

        "credit_add_limit" ->
            PaymentDetailsModel(
                methodId = methodId,
                amount = amount,
                totalText = context.getString(StringIds.nupay_total_credit),
                paidAmount = total,
                interest = interest,
                description = description,
                installmentPlan = installmentPlan,
                interestByMonth = interestByMonth,
                iof = iof,
                cet = cet,
                showNupayBanner = true,
                nupayLimitUsed = total,
            )

        "credit" ->
            PaymentDetailsModel(
                methodId = methodId,
                amount = amount,
                installmentsText = installmentsText,
                totalText = context.getString(StringIds.nupay_total_credit),
                paidAmount = total,
                interest = interest,
                interestByMonth = interestByMonth,
                iof = iof,
                cet = cet,
            )

        else -> null
    }
}

/**
 * Builds the one-line teaser shown under each row title from the condition's installment list. A
 * null or empty list, or a first option with no amount value, gives empty text, and an unknown
 * type also gives empty text.
 */
private fun buildInstallmentSummary(
    type: String?,
    options: List<InstallmentApmModel>?,
    context: Context,
): AnnotatedString {
    val first = options?.firstOrNull()?.amount?.value ?: return AnnotatedString("")
    // Falls back to the first option's value when its totalValue is null.
    val totalValue = options.firstOrNull()?.amount?.totalValue ?: first

    // Counts options whose interest is exactly 0.0; options with no additionalData or a null
    // interest are not counted. Example: options with interest 0.0, 0.0 and 4.5 give 2.
    val noInterestCount =
        options.count {
            it.additionalData?.interestAmount == 0.0
        }

    return buildAnnotatedString {
        when (type) {
            "debit" -> {
                appendStyledText("R$ $first")
                append(" ${context.getString(StringIds.nupay_debit_summary)}")
            }

            "credit_add_limit" -> {
                // Uses the first option's total and the count of all options, followed by the
                // with-interest label. Example: three options with a first total of 300 read
                // prefix, "R$ 300", the in text, then "3" with the installments suffix.
                append("${context.getString(StringIds.nupay_summary_prefix)} ")
                appendStyledText("R$ $totalValue")
                append(" ${context.getString(StringIds.nupay_summary_in)} ")
                appendStyledText("${options.size}${context.getString(StringIds.nupay_summary_installments)}")
                append(" ${context.getString(StringIds.nupay_interest_details)}")
            }

            "credit" -> {
                // Uses the first option's value and the no-interest count, not the total number of
                // options.
                appendStyledText("R$ $first")
                append(" ${context.getString(StringIds.nupay_summary_in)} ")
                appendStyledText("$noInterestCount${context.getString(StringIds.nupay_summary_installments)}")
                append(" ${context.getString(StringIds.nupay_summary_no_interest)}")
            }
        }
    }
}

/**
 * Maps a condition type to its title resource; any other type, including the empty string passed
 * for a null type, gives an empty title.
 */
private fun getTypeTitle(
    type: String,
    context: Context,
): String =
    when (type) {
        "credit" -> context.getString(StringIds.nupay_credit_title)
        "credit_add_limit" -> context.getString(StringIds.nupay_credit_additional_title)
        "debit" -> context.getString(StringIds.nupay_debit_title)
        else -> ""
    }
