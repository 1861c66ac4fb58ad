/*
 * Renders the results screen's header card in Compose. It is a bordered column that shows the
 * route, date and passengers when a header model is present, and a success info box with the
 * selected outbound price when a trip is present. The public entry wraps everything in AppTheme,
 * and the content reads both State holders inside the column, so each section appears or
 * disappears on its own as its value switches between null and non-null. The date-and-passengers
 * line is a private helper fed from the same header model.
 */
package app.results.adapters

import app.model2.ResultsHeaderUIModel
import app.model2.SelectedOutboundTripUIModel
import app.booking.ui.InfoBoxUiModel
import app.ui.components.Dimens
import app.ui.components.Drawables
import app.di4.ResourceIds
import app.snackbar.SnackbarStyle
import theme.AppTheme
import design.composables.IconSurfaceVariant
import design.composables.OriginToDestinationRow
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credits.SimpleInfoBox

/**
 * Lays out the date and passenger summary on one line, with both icons at 16dp and each text
 * capped at one line.
 */
@Composable
private fun renderDateAndPassengersRow(header: ResultsHeaderUIModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.dateAndPassengersSpacing), Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconSurfaceVariant(
            ImageVector.vectorResource(Drawables.dateIcon),
            stringResource(ResourceIds.dateIconDescription),
            Modifier.size(16.dp),
        )

        Text(
            text = header.date,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The spacer is a child of a spacedBy row, so it gets gaps on both sides. The distance
        // from the date text to the passenger icon is therefore three times the spacing dimension:
        // one gap, then the spacer's width, then another gap.
        Spacer(Modifier.width(dimensionResource(Dimens.dateAndPassengersSpacing)))

        // A different icon is shown for a single passenger than for several
        IconSurfaceVariant(
            ImageVector.vectorResource(if (header.passengerCount == 1) Drawables.passengerIcon else Drawables.passengersIcon),
            stringResource(ResourceIds.passengersIconDescription),
            Modifier.size(16.dp),
        )

        Text(
            text = header.passengers,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Takes State holders rather than plain values, so the reads of .value happen inside the themed
 * content, where changes drive recomposition.
 */
@Composable
internal fun renderResultsHeader(headerState: State<ResultsHeaderUIModel?>, priceState: State<SelectedOutboundTripUIModel?>, modifier: Modifier = Modifier) {
    AppTheme {
        renderResultsHeaderContent(modifier, headerState, priceState)
    }
}

/**
 * The caller's modifier is applied first, then full width, then a 1dp outlineVariant border in the
 * medium shape. Padding comes after the border, so it insets the content inside the border rather
 * than outside it.
 */
@Composable
private fun renderResultsHeaderContent(modifier: Modifier, headerState: State<ResultsHeaderUIModel?>, priceState: State<SelectedOutboundTripUIModel?>) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant), MaterialTheme.shapes.medium)
            .padding(dimensionResource(Dimens.headerPadding)),
    ) {
        // A null header hides the route and the date row. The bordered, padded column is still
        // drawn even when both states are null.
        val header = headerState.value
        header?.let { model ->
            OriginToDestinationRow(
                origin = {
                    Text(
                        text = model.origin,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                arrow = {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                },
                destination = {
                    Text(
                        text = model.destination,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                spacing = dimensionResource(Dimens.routeSpacing),
                centered = true,
            )

            // The same routeSpacing value is used both between the route parts and above the date
            // row.
            Spacer(Modifier.height(dimensionResource(Dimens.routeSpacing)))
            renderDateAndPassengersRow(model)
        }

        // The price section does not depend on the header. If only the price is present, the info
        // box shows alone, with its leading spacer at the top of the card.
        val price = priceState.value
        price?.let { trip ->
            Spacer(Modifier.height(dimensionResource(Dimens.infoBoxSpacing)))
            // Shows the selected outbound message, formatted with trip.price as its argument, in
            // SUCCESS style across the full width.
            SimpleInfoBox(
                InfoBoxUiModel(
                    stringResource(ResourceIds.selectedOutboundTripMessage, trip.price),
                    "",
                    SnackbarStyle.SUCCESS,
                ),
                Modifier.fillMaxWidth(),
            )
        }
    }
}
