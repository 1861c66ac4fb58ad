/*
 * Builds the seat-selection step of checkout as an expandable section.
 * checkoutSeatSelectionSection chooses the header icon and colour from the UI model and shows the
 * warning info box when one is set. It then passes the segment list to selectedSeatsSection, which
 * draws one block per segment. A block shows either a button to start selecting or the selected
 * seats as chips. Both paths call onSeatSelectionClicked with that segment's id, so the caller
 * decides what happens next.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.checkout.model.CheckoutSeatSelectionUIModel
import app.checkout.model.SeatSelectionSegmentInfoUIModel
import design.composables.OriginToDestinationRow
import design.composables.ThemedFilterChip
import app.checkout.compose.SeatSelectionTag as CheckoutSeatSelectionComposables
import design.composables.ThemedFilledButton
import designsystem.R as DesignR
import app.credits.SimpleInfoBox
import localization.R as LocalizationR

@Composable
internal fun checkoutSeatSelectionSection(
    checkoutSeatSelectionUIModel: CheckoutSeatSelectionUIModel,
    shouldShowOriginDestinationLabels: Boolean = !checkoutSeatSelectionUIModel.isOptional,
    onSeatSelectionClicked: (String) -> Unit
) {
    // Both vals are assigned exactly once in the when below. Its first matching branch wins, so a
    // warning outranks missing seats. For example, a model with a warning box where every segment
    // already has seats still gets the warning icon in the error colour.
    val titleIcon: ImageVector
    val titleColor: Color
    when {
        checkoutSeatSelectionUIModel.warningInfoBox != null -> {
            titleIcon = ImageVector.vectorResource(DesignR.drawable.ic_seat_selection_warning)
            titleColor = MaterialTheme.colorScheme.error
        }
        // A segment without any selected seat still needs the user's attention
        checkoutSeatSelectionUIModel.segmentsInfo.any { it.selectedSeats.isEmpty() } -> {
            titleIcon = ImageVector.vectorResource(DesignR.drawable.ic_seat_selection_required)
            titleColor = MaterialTheme.colorScheme.onSurfaceVariant
        }
        else -> {
            // Reached only when there is no warning and every segment has at least one seat. An
            // empty segmentsInfo also lands here, because any on an empty list is false.
            titleIcon = ImageVector.vectorResource(DesignR.drawable.ic_seat_selection_done)
            titleColor = MaterialTheme.colorScheme.primary
        }
    }

    // The expanded state comes from the shouldShowOriginDestinationLabels parameter, which
    // defaults to true for required selections and false for optional ones. The route labels
    // inside follow the model's own field of the same name instead.
    CheckoutExpandableSection(
        title = stringResource(LocalizationR.string.checkout_seat_selection_title),
        icon = titleIcon,
        expanded = shouldShowOriginDestinationLabels,
        iconColor = titleColor,
        subtitle = if (checkoutSeatSelectionUIModel.isOptional) {
            // The subtitle marks optional selection. When selection is required, null is passed,
            // so no subtitle is shown.
            stringResource(LocalizationR.string.checkout_seat_selection_optional)
        } else {
            null
        },
        content = {
            Column {
                // The info box and its trailing spacer are added only when the model carries a
                // warning. Without one, the segment list starts at the top of the section.
                checkoutSeatSelectionUIModel.warningInfoBox?.let { info ->
                    SimpleInfoBox(
                        info,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(CheckoutSeatSelectionComposables.SeatSelectionInfoBox.tag)
                    )
                    Spacer(Modifier.height(dimensionResource(DesignR.dimen.section_spacing)))
                }
                // This passes the model's shouldShowOriginDestinationLabels field, not this
                // function's parameter. The parameter only affects whether the section starts
                // expanded.
                selectedSeatsSection(
                    checkoutSeatSelectionUIModel.segmentsInfo,
                    checkoutSeatSelectionUIModel.shouldShowOriginDestinationLabels,
                    onSeatSelectionClicked
                )
            }
        }
    )
}

/**
 * Every chip is drawn as selected, with a check icon and a fixed 32dp height. Clicking it runs
 * whatever lambda the caller passes. Here that lambda reopens selection for the whole segment.
 */
@Composable
private fun seatSelectedChip(text: String, onClick: () -> Unit) =
    ThemedFilterChip(
        selected = true,
        onClick = onClick,
        label = { Text(text) },
        modifier = Modifier.height(32.dp),
        leadingIcon = { Icon(Icons.Filled.Check, contentDescription = null) })

/**
 * Draws one tagged column per segment, in list order. It calls back with the segment id taken from
 * seatSelectionVehicleUIModel.
 */
@Composable
private fun selectedSeatsSection(
    segments: List<SeatSelectionSegmentInfoUIModel>,
    shouldShowOriginDestinationLabels: Boolean,
    onSeatSelectionClicked: (String) -> Unit
) {
    // The index is used only to decide whether a divider follows this segment.
    segments.forEachIndexed { index, segment ->
        Column(
            Modifier.testTag(CheckoutSeatSelectionComposables.SeatSelectionSegmentRow.tag)
        ) {
            // When the labels are enabled, each segment shows an origin-to-destination line first.
            // Each end is cut to one ellipsised line, so long station names cannot push the arrow
            // off screen.
            if (shouldShowOriginDestinationLabels) {
                Column(Modifier.fillMaxWidth()) {
                    OriginToDestinationRow(
                        modifier = Modifier.wrapContentWidth(Alignment.Start),
                        origin = {
                            Text(
                                segment.origin,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelMedium
                            )
                        },
                        arrow = {
                            Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                        },
                        destination = {
                            Text(
                                segment.destination,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelMedium
                            )
                        },
                        spacing = dimensionResource(DesignR.dimen.origin_destination_spacing)
                    )
                    Spacer(Modifier.height(dimensionResource(DesignR.dimen.section_spacing)))
                }
            }
            // A segment with no seats gets a full-width button instead of chips. The button reuses
            // the section title string as its label.
            if (segment.selectedSeats.isEmpty()) {
                ThemedFilledButton(
                    onClick = { onSeatSelectionClicked(segment.seatSelectionVehicleUIModel.segmentId) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(dimensionResource(DesignR.dimen.button_corner_radius)),
                    content = { Text(stringResource(LocalizationR.string.checkout_seat_selection_title)) }
                )
            } else {
                // A segment with seats shows a count on the left and the chips to its right,
                // vertically centred against each other.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.seat_row_spacing)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The plural form is chosen by the device locale's quantity rules. In English,
                    // a count of 1 uses the "one" form and a count of 2 uses "other".
                    Text(
                        pluralStringResource(
                            LocalizationR.plurals.checkout_selected_seats_count,
                            segment.selectedSeats.size
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // FlowRow wraps chips onto more lines when they exceed the remaining width.
                    // Each line is pushed to the end edge, with the same spacing between chips and
                    // between lines.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            dimensionResource(DesignR.dimen.seat_chip_spacing),
                            Alignment.End
                        ),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.seat_chip_spacing))
                    ) {
                        // Every chip sends the same segment id. Tapping any single seat therefore
                        // reopens selection for the whole segment, not for that seat alone.
                        segment.selectedSeats.forEach { seat ->
                            seatSelectedChip(seat) { onSeatSelectionClicked(segment.seatSelectionVehicleUIModel.segmentId) }
                        }
                    }
                }
            }

            // Avoid adding divider on last section
            if (index < segments.lastIndex) {
                // With three segments, lastIndex is 2, so dividers follow segments 0 and 1 only. A
                // single segment gets no divider.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = dimensionResource(DesignR.dimen.section_spacing))
                )
            }
        }
    }
}
