/*
 * Renders the nearby trip suggestions area as one of several screens chosen from a
 * SuggestionsState: a loading row, a location-permission prompt, a location-not-found message with
 * a refresh chip, or a horizontal list of suggested trips. NearbySuggestionsView is the public
 * entry point. It wraps everything in the app theme, animates between states and passes the
 * caller's callbacks down to private helpers. EmptyStateView is shared by the not-found case and
 * the empty trip list. No state is held here: all input comes from the state object and the
 * callbacks.
 */
package app.search.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booking.ui.NearbySuggestionsState.SuggestionsState
import app.booking.ui.SuggestedTripUIModel
import app.localization.R as LocalizationR
import design.composables.ThemedAssistChip
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedElevatedButton
import design.composables.ThemedFilledButton
import design.composables.ThemedAssistChip
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedElevatedButton
import design.composables.ThemedFilledButton
import app.ui.components.ThemedIcon
import design.composables.dashedBorder
import app.ui.resources.R
import theme.AppTheme as ThemedAppTheme
import androidx.compose.foundation.shape.CircleShape

/**
 * A composable that handles the visual representation of nearby trip suggestions.
 */
@Composable
fun NearbySuggestionsView(
    suggestionsUIState: SuggestionsState,
    onItemClick: (SuggestedTripUIModel) -> Unit,
    onAllowLocationClicked: () -> Unit,
    onLaterClicked: () -> Unit,
    onRefreshClicked: () -> Unit,
) {
    // Wrapping in the app theme makes every MaterialTheme colour, shape and typography lookup
    // below resolve to the app's values.
    ThemedAppTheme {
        // When the target state changes, the old content animates out and the new content animates
        // in. During that transition both are composed, so the branches must read the lambda's
        // state rather than suggestionsUIState.
        AnimatedContent(targetState = suggestionsUIState) { state ->
            val modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_padding))
            // States not matched here fall through to the else branch, which emits nothing. The
            // trips branch takes no modifier because SuggestedTripsView sets its own paddings.
            when (state) {
                is SuggestionsState.LoadingSuggestions -> LoadingView(modifier)
                is SuggestionsState.NoLocationPermission -> NoLocationView(
                    onAllowLocationClicked,
                    onLaterClicked,
                    modifier,
                )

                is SuggestionsState.LocationNotFound -> EmptyStateView(
                    text = stringResource(LocalizationR.string.nearby_suggestions_location_not_found),
                    modifier = modifier,
                    subtitle = stringResource(LocalizationR.string.refresh),
                    onClick = onRefreshClicked,
                )

                is SuggestionsState.HasSuggestedTrips -> SuggestedTripsView(
                    originCity = state.originCity,
                    items = state.trips,
                    onClick = onItemClick,
                )

                else -> {

                }
            }
        }
    }
}

/**
 * Prompts for location access. It forwards the two button clicks unchanged to the caller, and the
 * caller decides what granting or postponing does.
 */
@Composable
private fun NoLocationView(
    onAllowLocationClicked: () -> Unit,
    onLaterClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order sets the layering. The surface background fills the whole shape, then a 1dp
    // inset, then the dashed outline in the same shape, then the inner default padding around the
    // content.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
            .padding(1.dp)
            .dashedBorder(
                MaterialTheme.colorScheme.outline,
                MaterialTheme.shapes.medium,
                2f,
                8f,
                8f,
                StrokeCap.Round,
            )
            .padding(dimensionResource(R.dimen.default_padding)),
    ) {
        // A 20% alpha primary circle behind the icon. The 12dp padding makes the circle extend
        // 12dp beyond the icon on every side.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f), CircleShape)
                .padding(12.dp),
        ) {
            // The content description is null because the text below carries the message.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_location),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Text(
            text = stringResource(LocalizationR.string.nearby_suggestions_no_location),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.text_top_padding)),
        )

        // Both buttons have weight 0.5f, so they split the row's remaining width evenly. With
        // available width W and spacing s, each button gets (W − s) / 2.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.small_padding)),
        ) {
            ThemedFilledButton(onClick = onAllowLocationClicked, modifier = Modifier.weight(0.5f)) {
                Text(text = stringResource(LocalizationR.string.allow_location))
            }

            ThemedElevatedButton(onClick = onLaterClicked, modifier = Modifier.weight(0.5f)) {
                Text(text = stringResource(LocalizationR.string.later))
            }
        }
    }
}

/**
 * Shows the origin-city title above either a scrollable row of trip cards or an empty-state
 * message. Which one appears depends only on whether items is empty.
 */
@Composable
private fun SuggestedTripsView(
    originCity: String,
    items: List<SuggestedTripUIModel>,
    onClick: (SuggestedTripUIModel) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.section_spacing))) {
        TitleView(
            title = originCity,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.title_horizontal_padding)),
        )
        // For an empty list, EmptyStateView gets no subtitle. So no refresh chip appears, and its
        // default no-op onClick is never reachable.
        if (items.isNotEmpty()) {
            // Edge insets are given as contentPadding rather than a modifier padding. That way the
            // first and last cards start inset, but scrolled cards can still draw up to the row's
            // edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_padding)),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.default_padding),
                    end = dimensionResource(R.dimen.default_padding),
                ),
            ) {
                // This items is the LazyListScope extension that takes the list parameter. Each
                // card's lambda captures its own item and hands it to onClick. No keys are
                // supplied, so cards are tracked by position.
                items(items) { item ->
                    ItemView(item) { onClick(item) }
                }
            }
        } else {
            EmptyStateView(
                text = stringResource(LocalizationR.string.nearby_suggestions_no_trips),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_padding)),
            )
        }
    }
}


/**
 * The title is passed as a format argument into the localized title template, not shown as-is.
 */
@Composable
private fun TitleView(title: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        ThemedIcon(ImageVector.vectorResource(R.drawable.ic_nearby), null, Modifier.size(24.dp))
        Text(
            text = stringResource(LocalizationR.string.nearby_suggestions_title, title),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.title_icon_spacing)),
        )
    }
}

/**
 * Shows a centered message on a full-width surface. The optional chip gives the user an action. A
 * null subtitle means text only, and onClick is used solely by that chip.
 */
@Composable
private fun EmptyStateView(
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: () -> Unit = {},
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.empty_state_padding)),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.text_top_padding)),
        )

        // The chip is composed only when subtitle is non-null. Its label reads the smart-cast
        // subtitle, so the chip and its text always appear together.
        subtitle?.let {
            ThemedAssistChip(
                onClick = onClick,
                label = { Text(text = subtitle) },
                modifier = Modifier.padding(top = dimensionResource(R.dimen.small_padding)),
            )
        }
    }
}

/**
 * Every card carries the same test tag, so UI tests can find or count all suggestion cards by that
 * one tag.
 */
@Composable
private fun ItemView(suggestedTripUIModel: SuggestedTripUIModel, onClick: () -> Unit) {
    HomeCarrouselSuggestionView(
        image = suggestedTripUIModel.suggestedTripImage,
        onClick = onClick,
        modifier = Modifier.testTag(NearbySuggestionsTestTag.ItemView.tag),
    ) {
        // The destination name is capped at two lines with an ellipsis. The second line shows
        // fullName cut at the first comma and trimmed: "Lisbon, Portugal" becomes "Lisbon", and a
        // value with no comma is kept whole after trimming.
        Text(
            text = suggestedTripUIModel.destination.name,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.default_padding),
                end = dimensionResource(R.dimen.default_padding),
                top = dimensionResource(R.dimen.small_padding),
                bottom = dimensionResource(R.dimen.item_text_bottom_padding),
            ),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Only the part before the first comma is shown
        Text(
            text = suggestedTripUIModel.destination.fullName.substringBefore(",").trim(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.default_padding),
                end = dimensionResource(R.dimen.default_padding),
            ),
            maxLines = 2,
        )
    }
}

/**
 * Centers the spinner and loading text as a group across the full width it receives, with a fixed
 * gap between them.
 */
@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier.fillMaxWidth(),
    ) {
        ThemedCircularProgressIndicator()
        Text(
            text = stringResource(LocalizationR.string.nearby_suggestions_loading),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.loading_text_spacing)),
        )
    }
}
