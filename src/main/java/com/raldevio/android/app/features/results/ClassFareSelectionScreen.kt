/*
 * Draws a fare picker as a scrollable list of classes, each with one card per fare. Below the list
 * come disclaimer, luggage and boarding-requirement sections for the currently selected fare, and
 * a sticky bottom bar shows the price and a continue button. The entry composable observes the
 * view model's LiveData state. The content finds the selected fare by matching the state's
 * (fareId, classId) pair against every fare of every class. Tapping a card or radio button only
 * calls updateFareSelection, so the highlight moves when the next state arrives. Continue calls
 * selectFare with the trip id and both ids of that fare.
 */
package com.raldevio.android.app.features.results

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.composables.DecoratedCard
import design.composables.ThemedFilledButton
import design.composables.StickyBottomContainer as bottomSurface
import app.credits.BoardingRequirementsSection as boardingRequirementsSection
import app.credits.CustomDisclaimersSection as customDisclaimersSection
import app.credits.LuggageSection as luggageSection
import app.credits.PolicyItem as policyItem
import app.model2.LabelUIModel
import app.model2.PolicyUIModel
import ui.extensions.conditional
import app.ui.components.Dimens
import app.ui.components.Drawables
import app.ui.components.VehicleStrings
import strings.AppStrings
import theme.AppTheme
import app.model2.AmenityUIModel
import app.model2.ClassUIModel
import app.model2.FareUIModel

/**
 * Emits one Row per amenity that has an icon; an amenity whose iconResId is null is skipped
 * entirely, name included. When expanded, each row gets 8dp bottom padding except the one whose
 * index equals lastItemIndex, so the final row adds no extra gap.
 */
@Composable
private fun AmenitiesFlowRow(
    list: List<AmenityUIModel>,
    toggled: Boolean,
    lastItemIndex: Int
) {
    // The index counts every amenity in the list, including ones skipped for lacking an icon, so
    // lastItemIndex is compared against positions in the full list.
    list.forEachIndexed { index, amenity ->
        amenity.iconResId?.let { iconResId ->
            Row(
                modifier = if (toggled && index != lastItemIndex) Modifier.padding(bottom = 8.dp) else Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The amenity name doubles as the content description, so the icon stays labelled
                // for accessibility even when collapsed and the text is hidden.
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = amenity.name,
                    tint = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.size(24.dp)
                )
                // Collapsed mode draws icons only; the name appears next to its icon only when
                // expanded.
                if (toggled) {
                    Spacer(Modifier.width(dimensionResource(id = Dimens.paddingSmall)))
                    Text(
                        text = amenity.name,
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Collapsed, Integer.MAX_VALUE items per row lets the icons wrap freely by width; expanded, the
 * limit of 1 stacks each icon-and-name row vertically.
 */
@Composable
private fun AmenitiesExpandContent(
    list: List<AmenityUIModel>,
    lastItemIndex: Int,
    toggled: Boolean
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        // Expanded: one amenity (icon and name) per row; collapsed: all icons in one row
        maxItemsInEachRow = if (!toggled) Integer.MAX_VALUE else 1,
        content = {
            AmenitiesFlowRow(
                list = list,
                toggled = toggled,
                lastItemIndex = lastItemIndex,
            )
        }
    )
}

/**
 * Expandable amenity strip with a chevron toggle. Its expanded flag lives in remember, so each
 * fare card keeps its own flag, and the flag resets when the card leaves composition.
 */
@Composable
private fun AmenitiesSection(
    list: List<AmenityUIModel>,
    defaultExpanded: Boolean = false
) {
    // defaultExpanded is read only on first composition; remember has no key, so a later change to
    // the argument does not reset the flag.
    val toggled = remember { mutableStateOf(defaultExpanded) }
    // Keyed on the current flag, so a new derivedStateOf is built on each toggle, yielding 180
    // when expanded and 0 when collapsed; the chevron snaps between the two without a rotation
    // animation.
    val rotationDegrees = remember(isAmenitiesExpanded(toggled)) {
        derivedStateOf { arrowRotation(toggled) }
    }
    // Index of the last amenity, e.g. 5 amenities give 4; an empty list gives -1, which matches no
    // index.
    val listSize = list.size - 1
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Switches between the collapsed and expanded layouts with AnimatedContent's default
        // transition whenever the flag changes; weight(1f) leaves the trailing space for the
        // chevron.
        AnimatedContent(
            targetState = isAmenitiesExpanded(toggled),
            modifier = Modifier.weight(1f),
            label = "Expand/Collapse amenities"
        ) { expanded ->
            AmenitiesExpandContent(
                list,
                listSize,
                expanded
            )
        }
        // The chevron is the only control that toggles the strip; it has no content description
        // and an unbounded 12dp ripple.
        Icon(
            painter = painterResource(id = Drawables.chevronDown),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .rotate(currentRotation(rotationDegrees))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 12.dp),
                    onClick = { toggleAmenitiesExpanded(toggled) }
                )
        )
    }
}

/**
 * Bottom bar layout: a title and the passengers-and-fare line on the left, the formatted price on
 * the right, and a full-width continue button below.
 */
@Composable
private fun BottomSectionContent(
    onContinue: (FareUIModel) -> Unit,
    checkout: FareUIModel,
    price: String,
    combinedDetails: String
) {
    Column(
        modifier = Modifier.padding(dimensionResource(id = Dimens.paddingMedium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(id = Dimens.paddingLarge)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = AppStrings.priceSummaryTitle),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.spacingXSmall)))
                Text(
                    text = combinedDetails,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = price,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.paddingMedium)))
        // Hands back the same checkout fare this bar is displaying.
        ThemedFilledButton(
            onClick = { onContinue(checkout) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(id = AppStrings.continueLabel))
        }
    }
}

/**
 * Caches the formatted price and the summary line so they are rebuilt only when their inputs
 * change.
 */
@Composable
private fun BottomSection(
    checkout: FareUIModel,
    passengersString: String,
    onContinue: (FareUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when checkout differs, by equals, from the previous composition's value.
    val price = remember(checkout) {
        checkout.price.format()
    }
    // Joins passengers and fare name, e.g. "2 adults" and "Flex" give "2 adults, Flex".
    val combinedDetails = remember(checkout, passengersString) {
        "$passengersString, ${checkout.name}"
    }
    // bottomSurface is the imported alias of StickyBottomContainer.
    bottomSurface(
        modifier = modifier,
        content = {
            BottomSectionContent(
                onContinue,
                checkout,
                price,
                combinedDetails
            )
        }
    )
}

/**
 * Scrollable body. The class sections come first, then detail sections that describe only the
 * selected fare (checkout), not each card. Disclaimers appear when present, luggage when hasBags()
 * is true, and boarding requirements when that list is non-empty.
 */
@Composable
private fun ClassFareContentList(
    scrollState: ScrollState,
    classesUi: List<ClassUIModel>,
    checkout: FareUIModel,
    onFareSelected: (FareUIModel) -> Unit,
    onUrlPageRequested: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(
                vertical = dimensionResource(id = Dimens.spacingSmall),
                horizontal = dimensionResource(id = Dimens.paddingLarge)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each class is followed by a small spacer; the spacer after the loop adds a second one
        // before the detail sections.
        classesUi.forEach { classUi ->
            ClassSection(
                classUi,
                checkout,
                { onFareSelected(it) }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.spacingSmall)))
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.spacingSmall)))
        // Each optional section is followed by a large spacer only when it is drawn, so absent
        // sections leave no gap.
        if (checkout.customDisclaimersUIModel != null) {
            customDisclaimersSection(checkout.customDisclaimersUIModel)
            Spacer(Modifier.height(dimensionResource(id = Dimens.spacingLarge)))
        }
        if (checkout.luggagePolicy.hasBags()) {
            luggageSection(checkout.luggagePolicy)
            Spacer(Modifier.height(dimensionResource(id = Dimens.spacingLarge)))
        }
        if (checkout.boardingRequirements.isNotEmpty()) {
            // The non-empty check runs on the unfiltered list, while only the LabelUIModel
            // elements are passed on for display.
            boardingRequirementsSection(
                boardingRequirements = checkout.boardingRequirements.filterIsInstance<LabelUIModel>(),
                url = checkout.additionalRequirementsUrl,
                onUrlPageRequested = onUrlPageRequested
            )
            Spacer(Modifier.height(dimensionResource(id = Dimens.spacingLarge)))
        }
    }
}

/**
 * Public entry point. The scroll state is remembered here, above the state-driven content, so the
 * scroll position survives each new view state. observeAsState yields null until the LiveData
 * holds a value. Everything is wrapped in AppTheme.
 */
@Composable
fun ClassFareSelectionScreen(
    viewModel: ClassFareSelectionContract,
    onUrlPageRequested: (String) -> Unit
) {
    val scrollState = rememberScrollState()
    // Every new LiveData value recomposes the content below.
    val state = viewModel.viewState.observeAsState()
    AppTheme {
        ClassFareSelectionScreenContent(
            state,
            scrollState,
            viewModel,
            onUrlPageRequested
        )
    }
}

/**
 * Draws nothing while the state is null. Once a state exists, it resolves the selected fare and
 * lays out the weighted list above the bottom bar.
 */
@Composable
private fun ClassFareSelectionScreenContent(
    state: State<ClassFareSelectionContract.ViewState?>,
    scrollState: ScrollState,
    viewModel: ClassFareSelectionContract,
    onUrlPageRequested: (String) -> Unit
) {
    state.value?.let { viewState ->
        val classesUI = viewState.classesFareList
        // Both ids must match, fareId against the pair's first and classId against its second.
        // first() throws NoSuchElementException if no fare matches, so the view state must always
        // name a fare present in classesFareList.
        val fareUI = classesUI.flatMap { it.fares }.first { candidate ->
            candidate.fareId == viewState.currentFareSelection.first &&
                    candidate.classId == viewState.currentFareSelection.second
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list all height left over after the bottom bar, keeping the bar
            // pinned at the bottom.
            ClassFareContentList(
                scrollState = scrollState,
                classesUi = classesUI,
                checkout = fareUI,
                onFareSelected = {
                    viewModel.updateFareSelection(it.fareId, it.classId)
                },
                onUrlPageRequested = onUrlPageRequested,
                modifier = Modifier.weight(1f)
            )
            BottomSection(
                fareUI,
                viewState.passengersString,
                onContinue = {
                    viewModel.selectFare(
                        viewState.tripId,
                        fareUI.fareId,
                        fareUI.classId
                    )
                }
            )
        }
    }
}

/**
 * Optional class title followed by one card per fare; a fare counts as selected when it equals, by
 * equals, the fare resolved from the selection ids.
 */
@Composable
private fun ClassSection(
    classUi: ClassUIModel,
    checkout: FareUIModel,
    onSelect: (FareUIModel) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.spacingSmall)))
        classUi.name?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
        }
        classUi.fares.forEach { fare ->
            FareSection(
                fare = fare,
                isSelected = fare == checkout,
                onSelect = onSelect,
            )
        }
    }
}

/**
 * Card body: a header row with the name, the price or a sold-out label, and a radio button. Below
 * it come optional amenities, refund policies and exchange policies, separated by dividers in the
 * selection colour.
 */
@Composable
private fun FareSectionContent(
    enabled: Boolean,
    fare: FareUIModel,
    selectedColor: Color,
    onSelect: (FareUIModel) -> Unit,
    isSelected: Boolean
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 42.dp)
                .conditional(enabled) {
                    clickable { onSelect(fare) }
                }
                .padding(
                    start = dimensionResource(id = Dimens.paddingMedium),
                    top = dimensionResource(id = Dimens.paddingXSmall),
                    bottom = dimensionResource(id = Dimens.paddingXSmall),
                    end = dimensionResource(id = Dimens.paddingXLarge)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = fare.name,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.width(dimensionResource(id = Dimens.spacingLarge)))
            // An enabled fare shows its formatted price in the secondary colour; a disabled one
            // shows the sold-out label in onSurface.
            Text(
                text = if (enabled) {
                    fare.price.format()
                } else {
                    stringResource(id = VehicleStrings.soldOut)
                },
                color = if (enabled) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.width(dimensionResource(id = Dimens.spacingXSmall)))
            RadioButton(
                selected = isSelected,
                onClick = { onSelect(fare) },
                enabled = enabled
            )
        }
        // The divider under the header is drawn only when some detail section follows it.
        if (hasAdditionalDetails(fare)) {
            HorizontalDivider(color = selectedColor)
        }
        if (fare.amenities.isNotEmpty()) {
            AmenitiesSection(
                list = fare.amenities
            )
            HorizontalDivider(color = selectedColor)
        }
        if (fare.refundPolicies.isNotEmpty()) {
            Text(
                text = stringResource(id = AppStrings.refundPoliciesTitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = Dimens.paddingMedium),
                    vertical = dimensionResource(id = Dimens.paddingLarge)
                ),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Shared padding for refund section titles and for every refund and exchange policy item.
        val policyModifier = Modifier.padding(
            start = dimensionResource(id = Dimens.paddingMedium),
            end = dimensionResource(id = Dimens.paddingMedium),
            bottom = dimensionResource(id = Dimens.paddingLarge)
        )
        // A non-empty section title gets a colon appended, e.g. "Before departure" becomes "Before
        // departure:". An empty title is omitted, but that section's policies are still listed.
        fare.refundPolicies.forEach { section ->
            if (section.sectionTitle.isNotEmpty()) {
                Text(
                    text = "${section.sectionTitle}:",
                    modifier = policyModifier,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            section.policies.forEach { policy ->
                policyItem(policy as PolicyUIModel, policyModifier, MaterialTheme.typography.bodySmall, true)
            }
        }
        // Closing divider for the refund block, with extra top padding separating it from the last
        // policy.
        if (fare.refundPolicies.isNotEmpty()) {
            HorizontalDivider(
                modifier = Modifier.padding(top = dimensionResource(id = Dimens.paddingLarge)),
                color = selectedColor
            )
        }
        if (fare.exchangesPolicies.isNotEmpty()) {
            Text(
                text = stringResource(id = AppStrings.exchangePoliciesTitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = Dimens.paddingMedium),
                    vertical = dimensionResource(id = Dimens.paddingLarge)
                ),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // The index is unused; exchange policies use the same padding and style as refund policies
        // but have no section titles.
        fare.exchangesPolicies.forEachIndexed { _, policy ->
            policyItem(policy as PolicyUIModel, policyModifier, MaterialTheme.typography.bodySmall, true)
        }
        // 4dp bottom breathing room, added only when the card has detail sections.
        if (hasAdditionalDetails(fare)) {
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * Styles the card by selection and availability. Selected: secondaryContainer background, 2dp
 * secondary border, no elevation, primary dividers. Enabled and unselected: surface background, no
 * border, 2dp elevation, outline dividers. A fare without enough seats gets no elevation and is
 * drawn at half opacity.
 */
@Composable
private fun FareSection(
    fare: FareUIModel,
    isSelected: Boolean,
    onSelect: (FareUIModel) -> Unit
) {
    val selectColor = if (isSelected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outline
    }
    // Availability is cached per fare and recomputed only when the fare object changes.
    val enabled = remember(fare) { fare.hasEnoughSeatsForAllPassengers }
    val elevation = if (enabled && !isSelected) 2.dp else 0.dp
    val containerColor = if (isSelected) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.surface
    }
    val border = if (isSelected) {
        BorderStroke(2.dp, MaterialTheme.colorScheme.secondary)
    } else {
        null
    }
    DecoratedCard(
        modifier = Modifier
            .padding(
                top = dimensionResource(
                    id = Dimens.spacingSmall
                )
            )
            .conditional(!enabled) {
                alpha(0.5f)
            },
        cardStyle = fare.decoration?.label?.style,
        title = fare.decoration?.text,
        backgroundColor = containerColor,
        border = border,
        elevation = elevation,
        content = {
            FareSectionContent(
                enabled,
                fare,
                selectColor,
                onSelect,
                isSelected,
            )
        }
    )
}

/**
 * Reads the amenity flag; calling it during composition subscribes the caller to later changes.
 */
private fun isAmenitiesExpanded(toggled: MutableState<Boolean>) =
    toggled.value

/**
 * Writing the flag triggers recomposition of AmenitiesSection, which then animates the layout
 * change.
 */
private fun setAmenitiesExpanded(toggled: MutableState<Boolean>, value: Boolean) {
    toggled.value = value
}

/**
 * Flips the flag, e.g. collapsed (false) becomes expanded (true).
 */
private fun toggleAmenitiesExpanded(toggled: MutableState<Boolean>) {
    setAmenitiesExpanded(toggled, !isAmenitiesExpanded(toggled))
}

/**
 * 180 degrees turns the down chevron to point up while expanded.
 */
private fun arrowRotation(toggled: MutableState<Boolean>) =
    if (isAmenitiesExpanded(toggled)) 180f else 0f

/**
 * True when any of the three detail lists is non-empty; it controls the header divider and the
 * trailing 4dp spacer.
 */
private fun hasAdditionalDetails(fare: FareUIModel) =
    fare.amenities.isNotEmpty() ||
            fare.refundPolicies.isNotEmpty() ||
            fare.exchangesPolicies.isNotEmpty()

/**
 * Reads the derived rotation during composition, so the rotate modifier picks up each new value.
 */
private fun currentRotation(rotationDegrees: State<Float>): Float = rotationDegrees.value
