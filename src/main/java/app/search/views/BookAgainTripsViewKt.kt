/*
 * Shows a "book again" section of past trips: a header with an icon and the given title, then one
 * tappable row for each trip in the suggestions. The public composable fades the section in only
 * when the suggestions are `SuggestedTrips`, and forwards a tap on any row to its caller with that
 * row's trip. Each row loads a destination thumbnail through Coil's singleton image loader and
 * shows a placeholder until the load reports success. Next to the thumbnail sit
 * origin-to-destination text, passenger details and a trailing icon.
 */
package app.search.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booking.ui.BookAgainSuggestions
import app.booking.ui.BookAgainTripUIModel as BookAgainTripUiModel
import app.di4.ResourceIds
import app.ui.components.ColorIds
import app.ui.components.Dimens
import app.ui.extensions.DisclaimerText
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Scale
import design.composables.IconSurfaceVariant
import design.composables.OriginToDestinationRow
import design.composables.TripPlaceholder
import kotlin.math.roundToInt

/**
 * Draws one trip row; `onClick` already carries the trip, so the row itself does not need to know
 * which trip it shows.
 */
@Composable
private fun BookAgainTripView(
    trip: BookAgainTripUiModel,
    onClick: () -> Unit
) {
    // `clickable` comes before `padding`, so the padded area is part of the tap target as well.
    val modifier = Modifier
        .clickable(onClick = onClick)
        .padding(
            horizontal = dimensionResource(Dimens.tripItemPadding),
            vertical = dimensionResource(Dimens.tripItemPadding)
        )
        .testTag(BookAgainTripsTestTag.BookAgainTripView.tag)
    // The row aligns children to the top; only the trailing icon re-centres itself with its own
    // `align`.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.tripItemPadding), Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        val mapSize = 56.dp
        // Converts the thumbnail size to pixels for the current screen; for example, 56dp at
        // density 2.75 gives 154f, which rounds to 154.
        val mapSizePx = with(LocalDensity.current) { mapSize.toPx() }
        val image = trip.destinationImage
        // Asks for a URL sized to the same rounded pixel width and height; a missing destination
        // image passes a null url.
        val imageUrl = DisclaimerText.resizedImageUrl(
            url = image?.imageUrl,
            width = mapSizePx.roundToInt(),
            height = mapSizePx.roundToInt()
        )
        // The request is decoded at the thumbnail's pixel size with `Scale.FILL`, so the bitmap
        // covers the square before `Crop` trims it.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .size(mapSizePx.roundToInt())
                .scale(Scale.FILL)
                .build(),
            imageLoader = SingletonImageLoader.get(LocalContext.current)
        )
        // The placeholder stays until the image has loaded successfully
        if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
            // Cropped and clipped to the theme's medium shape, so the image fills the 56dp square
            // with rounded corners.
            Image(
                painter = painter,
                contentDescription = stringResource(ResourceIds.tripImageDescription),
                modifier = Modifier
                    .padding(start = dimensionResource(Dimens.tripItemPadding))
                    .size(mapSize)
                    .clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop
            )
        } else {
            // Uses the same start padding and size as the image, so the row layout does not shift
            // when the image replaces it.
            TripPlaceholder(
                Modifier
                    .padding(start = dimensionResource(Dimens.tripItemPadding))
                    .size(mapSize)
            )
        }
        // `weight(1f)` gives the text all width left after the thumbnail and the trailing icon,
        // which keep their fixed sizes; longer text ellipsizes instead.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(Dimens.tripDetailsSpacing),
                Alignment.CenterVertically
            )
        ) {
            // Origin and destination each wrap to at most three lines before ellipsizing;
            // `centered = false` keeps them left-aligned within the column.
            OriginToDestinationRow(
                modifier = Modifier.padding(
                    top = dimensionResource(Dimens.smallSpacing)
                ),
                origin = { Text(
                    text = trip.origin,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.titleMedium
                ) },
                arrow = { Text(text = "\u2192") },
                destination = { Text(
                    text = trip.destination,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.titleMedium
                ) },
                spacing = dimensionResource(Dimens.tripDetailsSpacing),
                centered = false,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.smallSpacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative (null description), so screen readers rely on the
                // passenger text next to it.
                IconSurfaceVariant(
                    imageVector = ImageVector.vectorResource(trip.passengersIcon.imageResourceId),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                // Passenger text is cut to one line with an ellipsis.
                Text(
                    text = trip.passengersText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Fixed 24dp trailing icon, vertically centred in the row, unlike the top-aligned content.
        IconSurfaceVariant(
            imageVector = ImageVector.vectorResource(ColorIds.trailingIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(Dimens.tripItemPadding))
                .size(24.dp)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * `suggestions` may be null; `onClick` receives the exact trip model of the tapped row.
 */
@Composable
fun BookAgainTripsView(
    title: String,
    suggestions: BookAgainSuggestions?,
    onClick: (BookAgainTripUiModel) -> Unit
) {
    // Null suggestions and any subtype other than `SuggestedTrips` hide the section with a
    // fade-out.
    AnimatedVisibility(
        visible = suggestions is BookAgainSuggestions.SuggestedTrips,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // While the section fades out, the safe cast below yields null, so only the header stays
        // visible during the exit. An empty trips list shows the header with no rows.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.sectionSpacing))
        ) {
            // The header row is inset by the screen's horizontal padding, while trip rows use
            // their own item padding.
            Row(
                modifier = Modifier.padding(horizontal = dimensionResource(Dimens.screenHorizontalPadding)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.smallSpacing), Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconSurfaceVariant(
                    imageVector = ImageVector.vectorResource(ColorIds.bookAgainIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            (suggestions as? BookAgainSuggestions.SuggestedTrips)?.trips?.forEach { trip ->
                BookAgainTripView(trip) { onClick(trip) }
            }
        }
    }
}
