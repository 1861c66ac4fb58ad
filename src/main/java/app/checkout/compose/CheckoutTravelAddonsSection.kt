/*
 * Renders the checkout's travel add-ons as an expandable section with one selectable card per
 * AncillaryItem, and reports taps upward as add-on ids or link targets. A tap on a card, or on
 * description text that isn't a link, goes through a gate in TravelAddonItem. The gate runs the
 * action only while the section-wide pending flag is false, then raises that flag and the item's
 * loading state. Each item's effect keyed on isSelected clears both, so the section takes one
 * action at a time until a selection change arrives through ancillaries. Link taps inside a
 * description skip the gate and go straight to onLinkClicked.
 */
package app.checkout.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.R
import app.checkout.model.AncillaryItem
import app.ui.components.Dimens
import app.ui.extensions.DisclaimerText
import design.composables.SelectableCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Expandable checkout section listing the travel add-ons.
 *
 * @param ancillaries add-ons to display.
 * @param modifier modifier applied to the section.
 * @param expanded initial expansion state.
 * @param onLinkClicked called with the target of a link tapped in an add-on's text.
 * @param onAddonSelected called with the id of the add-on the user acts on.
 */
@Composable
fun CheckoutTravelAddonsSection(
    ancillaries: List<AncillaryItem>,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onLinkClicked: (String) -> Unit,
    onAddonSelected: (String) -> Unit = {},
) {
    CheckoutExpandableSection(
        title = stringResource(R.string.checkout_page_travel_addons_title),
        icon = ImageVector.vectorResource(R.drawable.ic_travel_addons),
        expanded = expanded,
        modifier = modifier.testTag(TravelAddonsTag.CheckoutTravelAddonsSection.tag),
        iconColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(Dimens.travelAddonsSpacing),
                Alignment.CenterVertically,
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            // Shared by all items: blocks further actions until an item's selection changes
            val pending = remember { mutableStateOf(false) }

            // Maps the tapped item to its ancillaryId, so the outer callback only ever receives
            // the id and never the AncillaryItem itself.
            fun invokeSelect(addon: AncillaryItem) {
                val addonId = addon.ancillaryId
                onAddonSelected(addonId)
            }

            // Items are emitted in list order with no key, so each item's remembered state
            // (actionAccepted, interaction source) is tied to its position in the loop rather than
            // to a particular add-on.
            for (addon in ancillaries) {
                TravelAddonItem(
                    addon = addon,
                    pending = pending,
                    onLinkClicked = onLinkClicked,
                    onAction = remember(onAddonSelected, addon) {
                        {
                            // The lambda is rebuilt only when onAddonSelected or addon changes, so
                            // an unchanged item keeps the same onAction instance across
                            // recompositions.
                            invokeSelect(addon)
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun TravelAddonItem(
    addon: AncillaryItem,
    pending: MutableState<Boolean>,
    onLinkClicked: (String) -> Unit,
    onAction: () -> Unit = {},
) {
    // True from an accepted tap until isSelected next changes, and drives the card's loading
    // state.
    var actionAccepted by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // A tap while pending is true does nothing, on this card or on any sibling. Otherwise onAction
    // runs first and then both flags are raised. For example, tapping card A and then card B
    // before A's selection updates sends only A's id.
    val onCardClick: () -> Unit = {
        if (!pending.value) {
            onAction()
            actionAccepted = true
            pending.value = true
        }
    }

    // Keyed on isSelected, so it runs when the item enters composition and again whenever that
    // value flips. Clearing the shared pending flag here releases every card. If the selection
    // never changes after a tap, pending stays true and all cards keep ignoring taps.
    LaunchedEffect(addon.isSelected) {
        actionAccepted = false
        pending.value = false
    }

    // Only recommended add-ons get the label as their bottom section; all others pass an empty
    // composable.
    val label = if (addon.isRecommended) CheckoutTravelAddonsSingletons.labelContent else null
    val contentDescription = stringResource(
        R.string.travel_addons_action_cta_content_description,
        addon.title,
    )

    // The card's enabled state follows actionAccepted. That value is false when the item first
    // appears, becomes true after an accepted tap, and returns to false when availability changes.
    // Selected mirrors addon.isSelected, not local state.
    SelectableCard(
        selected = addon.isSelected,
        title = addon.title,
        content = {
            TravelAddonItemContent(
                addon = addon,
                interactionSource = interactionSource,
                onLinkClicked = onLinkClicked,
                onAction = onCardClick,
            )
        },
        bottomSection = label ?: {},
        loading = actionAccepted,
        subtitle = addon.price,
        onClick = onCardClick,
    )
}

@Composable
private fun TravelAddonItemContent(
    addon: AncillaryItem,
    interactionSource: MutableInteractionSource,
    onLinkClicked: (String) -> Unit,
    onAction: () -> Unit,
) {
    // Scope tied to this composable, used by the text-tap handler to emit its press and release.
    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(Dimens.addonContentSpacing),
            Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // The tap handler below treats string annotations tagged "click" in this result as links;
        // every other position counts as a card tap.
        val annotatedText = DisclaimerText.annotate(
            text = addon.description,
            primaryColor = MaterialTheme.colorScheme.primary,
        )

        ClickableText(
            text = annotatedText,
            style = MaterialTheme.typography.bodyMedium,
        ) { offset ->
            onEligibleReasonClickOffset(
                annotatedText = annotatedText,
                onLinkClicked = onLinkClicked,
                scope = scope,
                interactionSource = interactionSource,
                onAction = onAction,
                offset = offset,
            )
        }
    }

    // The reasons column is placed after the description column, not inside it, and is skipped for
    // an empty list, so its top padding never appears on its own.
    if (addon.eligibleReasons.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(top = dimensionResource(Dimens.addonContentSpacing)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(Dimens.addonContentSpacing),
                Alignment.Top,
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            addon.eligibleReasons.forEach { reason ->
                EligibleReasonItem(reason = reason)
            }
        }
    }
}

// Opens a tapped "click" link; any other tap shows press feedback on the card and runs its action.
private fun onEligibleReasonClickOffset(
    annotatedText: AnnotatedString,
    onLinkClicked: (String) -> Unit,
    scope: CoroutineScope,
    interactionSource: MutableInteractionSource,
    onAction: () -> Unit,
    offset: Int,
) {
    // Using offset as both start and end selects only annotations whose range covers the tapped
    // character, and the first one tagged "click" wins. For example, a tap at offset 12 inside a
    // click range 10..20 passes that annotation's item to onLinkClicked and skips the card action.
    val linkTag = annotatedText.getStringAnnotations(
        start = offset,
        end = offset,
    )
        .firstOrNull { it.tag == "click" }
    if (linkTag != null) {
        onLinkClicked(linkTag.item)
    } else {
        // The press and release go to the interaction source handed to this content, and then
        // onAction runs. onAction is the card's gated click, so a text tap obeys the same pending
        // rule as a card tap.
        scope.launch {
            val press = PressInteraction.Press(Offset.Zero)
            interactionSource.emit(press)
            interactionSource.emit(PressInteraction.Release(press))
            onAction()
        }
    }
}

@Composable
private fun EligibleReasonItem(reason: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.eligibleReasonSpacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null contentDescription because the adjacent text carries the meaning.
        // Padding applies inside the 24 dp size, so the drawn icon shrinks by twice the spacing
        // dimension.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_eligible_reason),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(dimensionResource(Dimens.eligibleReasonSpacing)),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Every reason row carries the same test tag, so tests can match the rows as a group but
        // can't pick out a single row by tag alone.
        Text(
            text = reason,
            modifier = Modifier.testTag(TravelAddonsTag.CheckoutTravelAddonEligibleReason.tag),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
