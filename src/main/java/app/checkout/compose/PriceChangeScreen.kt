/*
 * Renders a notice that a checkout price has changed: a subtotal, taxes and fees breakdown, then
 * the new total, then two full-width actions. PriceChangeContent takes every amount as an already
 * formatted string and shows it verbatim, so the caller owns currency formatting and any
 * arithmetic. It keeps no state, and the two button callbacks pass straight through, so the caller
 * decides what paying or returning does. BreakdownRow is the shared label-and-value layout used
 * for each of the three breakdown lines.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.di4.ResourceIds
import app.ui.components.Dimens
import design.composables.ThemedElevatedButton
import design.composables.ThemedFilledButton
import theme.AppTheme

/**
 * Stateless price-change screen: shows the price breakdown and the new
 * total, and offers to pay the updated price or to go back to the results.
 */
@Composable
fun PriceChangeContent(
    formattedNewTotal: String,
    formattedSubtotal: String,
    formattedTaxes: String,
    formattedFees: String,
    onUpdateAndPayClick: () -> Unit,
    onReturnToResultsClick: () -> Unit,
) {
    AppTheme {
        // The padding chain gives screenPadding on left and right, screenTopPadding above and
        // screenPadding below; the two padding calls add up because they touch different edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(Dimens.screenPadding))
                .padding(
                    top = dimensionResource(Dimens.screenTopPadding),
                    bottom = dimensionResource(Dimens.screenPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and the explanatory message come from string resources, so only the
            // amounts vary between calls.
            Text(
                text = stringResource(id = ResourceIds.priceChangeTitle),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingSmall)))

            Text(
                text = stringResource(id = ResourceIds.priceChangeMessage),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // spacingMedium separates the message from the breakdown, while spacingSmall separates
            // the rows within it.
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingMedium)))

            // Price breakdown rows
            BreakdownRow(
                label = stringResource(id = ResourceIds.subtotalLabel),
                value = formattedSubtotal,
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingSmall)))
            BreakdownRow(
                label = stringResource(id = ResourceIds.taxesLabel),
                value = formattedTaxes,
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingSmall)))
            BreakdownRow(
                label = stringResource(id = ResourceIds.feesLabel),
                value = formattedFees,
            )

            // dividerSpacing sits both above and below the divider, so it is centred between the
            // breakdown and the total.
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.dividerSpacing)))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.dividerSpacing)))

            // SpaceBetween pushes the label column to the start and the total to the end,
            // mirroring the breakdown rows above.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Stacks the bold total label over its smaller caption so both sit against the
                // single total value on the right.
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = ResourceIds.newTotalLabel),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = stringResource(id = ResourceIds.newTotalCaption),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                // formattedNewTotal is not checked against the three breakdown values; whatever
                // string is passed is shown, in bold at titleMedium size.
                Text(
                    text = formattedNewTotal,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(Dimens.actionsTopSpacing)))

            // The button labels come from PriceChangeSingletons rather than being built here; only
            // the click handlers differ per call.
            ThemedFilledButton(
                onClick = onUpdateAndPayClick,
                modifier = Modifier.fillMaxWidth(),
                content = PriceChangeSingletons.filledButtonContent,
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingSmall)))
            // The elevated button is the secondary action, placed below the filled one with
            // spacingSmall between them.
            ThemedElevatedButton(
                onClick = onReturnToResultsClick,
                modifier = Modifier.fillMaxWidth(),
                content = PriceChangeSingletons.elevatedButtonContent,
            )
        }
    }
}

/**
 * Private to this file; each call renders one full-width line with the label at the start and the
 * value at the end.
 */
@Composable
private fun BreakdownRow(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // The value uses onSurfaceVariant, a softer color than the label, which keeps the
        // breakdown visually below the bold new total.
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
