/*
 * Renders the bottom part of a checkout charges screen in one column: optional info boxes, an
 * installment dropdown, a no-payment notice, explicit opt-in checkboxes and a payment button.
 * CheckoutChargesBottomSection reads the opt-ins from a MutableStateFlow and writes check changes
 * straight back into that same flow through updateOptInState, so the flow is both the source and
 * the sink of opt-in state. The installments picker keeps its own remembered expanded flag, which
 * small helpers read and write. A non-null loading text disables the picker field and stops
 * toggling. Installment choices and the payment click go out through caller callbacks.
 */
package app.checkout.compose

import app.installments.InstallmentOptions as CheckoutSheet
import app.booking.ui.InfoBoxUiModel
import app.checkout.model.ExplicitOptInUIModel
import app.checkout.model.InstallmentOptionUIModel
import app.credits.SimpleInfoBox
import app.di4.ResourceIds
import app.selection.CheckState
import app.snackbar.SnackbarStyle
import app.ui.components.ColorIds
import app.ui.components.Dimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import design.composables.ContainedTextField
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedDropdownMenuItem
import design.composables.ThemedExposedDropdownMenu
import design.composables.ThemedFilledButton
import kotlinx.coroutines.flow.MutableStateFlow
import theme.AppTheme

/**
 * Each section appears only when its input calls for it, but the payment button is always drawn;
 * isPaymentEnabled controls whether it is enabled, and isNoPaymentRequired picks its label.
 */
@Composable
fun CheckoutChargesBottomSection(
    explicitOptInsState: MutableStateFlow<List<Pair<ExplicitOptInUIModel, CheckState>>>,
    infoBox: InfoBoxUiModel?,
    installmentsAvailable: CheckoutSheet,
    selectedInstallmentId: String?,
    installmentsLoadingText: String?,
    isLoading: Boolean,
    isNoPaymentRequired: Boolean,
    isPaymentEnabled: Boolean,
    onInstallmentSelected: (String) -> Unit,
    onPaymentButtonClicked: () -> Unit,
    onTermsClicked: (String) -> Unit
) {
    // Collecting with an empty list as the starting value means the opt-in section stays hidden
    // until the flow's list arrives.
    val explicitOptIns = explicitOptInsState.collectAsState(emptyList())

    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.sectionSpacing)),
            horizontalAlignment = Alignment.Start,
        ) {
            if (infoBox != null) {
                SimpleInfoBox(
                    infoBox = infoBox,
                    modifier = Modifier.fillMaxWidth().testTag(ChargesTag.BilledTotalsInfoBox.tag),
                )
            }

            // This loading notice is built from string resources and is separate from the picker's
            // own loading state, which depends on installmentsLoadingText.
            if (isLoading) {
                SimpleInfoBox(
                    infoBox = InfoBoxUiModel(
                        title = stringResource(ResourceIds.loadingInfoTitle),
                        description = stringResource(ResourceIds.loadingInfoDescription),
                        severity = SnackbarStyle.INFO
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The guard is required because the picker falls back to options.first(), which throws
            // on an empty collection.
            if (!installmentsAvailable.isEmpty()) {
                CheckoutInstallmentsPicker(
                    options = installmentsAvailable,
                    selectedOptionId = selectedInstallmentId,
                    loadingText = installmentsLoadingText,
                    onInstallmentSelected = onInstallmentSelected
                )
            }

            if (isNoPaymentRequired) {
                CheckoutChargesNoPaymentView(modifier = Modifier.fillMaxWidth())
            }

            // A check change replaces the matching pair in the flow, and the new list comes back
            // through the collected state to recompose this section.
            if (!explicitOptIns.value.isEmpty()) {
                ExplicitOptIns(
                    optInsState = explicitOptIns,
                    onCheckChanged = { explicitOptInUIModel, state ->
                        updateOptInState(explicitOptInsState, explicitOptInUIModel, state)
                    },
                    onTermsClicked = onTermsClicked
                )
            }

            ThemedFilledButton(
                onClick = onPaymentButtonClicked,
                modifier = Modifier.fillMaxWidth().testTag(ChargesTag.ChargesPaymentButton.tag),
                enabled = isPaymentEnabled
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(ColorIds.paymentIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(4.dp))
                // The label follows the same isNoPaymentRequired flag that shows the notice above.
                Text(
                    if (isNoPaymentRequired) stringResource(ResourceIds.noPaymentButtonLabel)
                    else stringResource(ResourceIds.paymentButtonLabel)
                )
            }
        }
    }
}

/**
 * Shows a success-styled info box and passes the caller's modifier through unchanged.
 */
@Composable
fun CheckoutChargesNoPaymentView(
    modifier: Modifier = Modifier,
) {
    SimpleInfoBox(
        infoBox = InfoBoxUiModel(
            title = stringResource(ResourceIds.noPaymentTitle),
            description = stringResource(ResourceIds.noPaymentDescription),
            severity = SnackbarStyle.SUCCESS
        ),
        modifier = modifier
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
private fun CheckoutInstallmentsPicker(
    options: CheckoutSheet,
    selectedOptionId: String?,
    loadingText: String?,
    onInstallmentSelected: (String) -> Unit
) {
    // Remembering the flag keeps the open or closed state across recompositions; it starts closed.
    val expandedState = remember { mutableStateOf(false) }
    val isLoading = loadingText != null
    // The selection is recomputed only when the id or the options change. If the id is null or
    // matches nothing, the first option is shown; for example, options with ids "a" and "b" and a
    // selected id of "c" display the label of "a".
    val selectedOption = remember(selectedOptionId, options) {
        options.firstOrNull { it.id == selectedOptionId } ?: options.first()
    }

    // The box is reported as expanded only while not loading. Opening requests toggle the
    // remembered flag and do not use the requested value.
    ExposedDropdownMenuBox(
        expanded = isExpanded(expandedState) && !isLoading,
        onExpandedChange = { requested -> toggleExpanded(isLoading, expandedState, requested) },
        modifier = Modifier.testTag(ChargesTag.ChargesInstallmentsPicker.tag)
    ) {
        // The field is a read-only anchor, so typed text is discarded by ignoreText and the label
        // always reflects the selected option.
        ContainedTextField(
            value = selectedOption.label,
            onValueChange = ::ignoreText,
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(MenuAnchorType.PrimaryNotEditable),
            enabled = !isLoading,
            readOnly = true,
            label = { Text(stringResource(ResourceIds.installmentsPickerLabel)) },
            trailingIcon = {
                if (isLoading) {
                    // While loading, a small spinner replaces the dropdown arrow.
                    ThemedCircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    ExposedDropdownMenuDefaults.TrailingIcon(isExpanded(expandedState))
                }
            },
            singleLine = true,
        )

        // Tapping outside the menu collapses it through the shared flag.
        ThemedExposedDropdownMenu(
            expanded = isExpanded(expandedState),
            onDismissRequest = { collapseInstallmentsMenu(expandedState) },
            shape = MaterialTheme.shapes.medium
        ) {
            // Each option gets one item, and clicking it reports that option's id and then closes
            // the menu.
            options.forEach { option ->
                ThemedDropdownMenuItem(
                    text = {
                        Text(
                            text = option.label,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    onClick = { selectInstallment(onInstallmentSelected, option, expandedState) }
                )
            }
        }
    }
}

private fun ignoreText(
    @Suppress("UNUSED_PARAMETER") text: String,
) {
    // Selection only
}

private fun isExpanded(expanded: MutableState<Boolean>): Boolean {
    return expanded.value
}

private fun setExpanded(
    expanded: MutableState<Boolean>,
    value: Boolean
) {
    expanded.value = value
}

/**
 * The requested value is ignored and the current flag is flipped, so false becomes true and true
 * becomes false. While loading, nothing changes, so the menu keeps its current state.
 */
private fun toggleExpanded(
    isLoading: Boolean,
    expanded: MutableState<Boolean>,
    requested: Boolean
) {
    if (!isLoading) {
        setExpanded(expanded, !isExpanded(expanded))
    }
}

private fun collapseInstallmentsMenu(
    expanded: MutableState<Boolean>
) {
    setExpanded(expanded, false)
}

/**
 * The callback runs before the menu collapses. The displayed label changes only when the caller
 * passes a new selectedOptionId back in.
 */
private fun selectInstallment(
    onInstallmentSelected: (String) -> Unit,
    option: InstallmentOptionUIModel,
    expanded: MutableState<Boolean>
) {
    onInstallmentSelected(option.id)
    setExpanded(expanded, false)
}

/**
 * Rebuilds the list, swapping the state of every pair whose model equals the given one and keeping
 * every other pair as it is. If nothing matches, the new list equals the old one, and a
 * MutableStateFlow does not emit an equal value, so no update is seen.
 */
private fun updateOptInState(
    explicitOptInsState: MutableStateFlow<List<Pair<ExplicitOptInUIModel, CheckState>>>,
    explicitOptIn: ExplicitOptInUIModel,
    optInState: CheckState,
) {
    explicitOptInsState.value = explicitOptInsState.value.map {
        if (it.first == explicitOptIn) explicitOptIn to optInState else it
    }
}
