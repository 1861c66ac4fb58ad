/*
 * Builds pieces of the My Trips list: an effect that refreshes the trips state when it enters
 * composition, and two LazyListScope extensions that emit one item per trip. Upcoming trips are
 * separated by spacers. Past trips form a card that rounds only at its ends, with dividers between
 * rows. Both kinds attach indexed test tags, and past-trip tags are offset by the trip counts of
 * sections with a greater key, so numbering runs across sections.
 */
package app.trips.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.raldevio.android.app.features.trips.MyTripsState
import com.raldevio.android.app.features.trips.TripsViewModel
import com.raldevio.android.app.features.trips.models.PurchaseListItemUIModel
import app.ui.components.Dimens

@Composable
fun RefreshOnLaunch(myTripsState: MyTripsState) {
    // Keying on Unit runs the refresh once when the composable enters composition, so
    // recompositions do not repeat it; leaving and entering composition again runs it again.
    LaunchedEffect(Unit) {
        myTripsState.refresh()
    }
}

fun LazyListScope.upcomingTripItems(
    items: List<PurchaseListItemUIModel>,
    key: (index: Int, item: PurchaseListItemUIModel) -> Any,
    onItemClick: (PurchaseListItemUIModel) -> Unit,
    userTrips: TripsViewModel.TripsViewState.UserTripsData
) {
    itemsIndexed(items, key = key) { index, item ->
        Column {
            UpcomingTripItem(
                origin = item.origin,
                destination = item.destination,
                formattedDate = item.formattedDate,
                passengerCount = item.passengerCount,
                modifier = Modifier.testTag(MyTripsTag.UpcomingTripItem.tag + index),
                imageUrl = item.imageUrl,
                roundtrip = item.isRoundtrip,
                dateCountdown = item.dateCountdown,
                delayed = item.isDelayed,
                onClick = { onItemClick(item) }
            )
            // The check uses the last index of userTrips.upcomingTrips, so the spacer is left out
            // after the item at that position.
            if (index != userTrips.upcomingTrips.lastIndex) {
                Spacer(
                    modifier = Modifier.height(dimensionResource(Dimens.itemSpacing))
                )
            }
        }
    }
}

fun LazyListScope.pastTripItems(
    items: List<PurchaseListItemUIModel>,
    key: (index: Int, item: PurchaseListItemUIModel) -> Any,
    lastItemIndex: Int,
    userTrips: TripsViewModel.TripsViewState.UserTripsData,
    onItemClick: (PurchaseListItemUIModel) -> Unit,
    sectionKey: Short
) {
    itemsIndexed(items, key = key) { index, item ->
        val isLast = index == lastItemIndex
        // Only the first item rounds its top corners and only the last one its bottom corners
        val topCorner = if (index == 0) MaterialTheme.shapes.medium.topStart else CornerSize(0.dp)
        // With lastItemIndex 2, index 0 rounds only its top, index 2 only its bottom, and index 1
        // stays square; a single item with lastItemIndex 0 rounds both ends.
        val bottomCorner = if (isLast) MaterialTheme.shapes.medium.bottomEnd else CornerSize(0.dp)
        // Both top corners take topCorner and both bottom corners take bottomCorner.
        val sizedShape = RoundedCornerShape(topCorner, topCorner, bottomCorner, bottomCorner)
        val containerHeight = MaterialTheme.colorScheme.surface

        // Test tags continue numbering after the trips of all sections with a greater key
        val unlockedTripSize = userTrips.pastTrips.filterKeys { it.toShort() > sectionKey }.values.sumOf { it.size }

        // The background and the clip use the same shape, so the row's children stay inside the
        // rounded card.
        Column(
            modifier = Modifier
                .background(
                    color = containerHeight,
                    shape = sizedShape
                )
                .clip(sizedShape),
        ) {
            PastTripItem(
                origin = item.origin,
                destination = item.destination,
                formattedDate = item.formattedDate,
                passengerCount = item.passengerCount,
                imageUrl = item.imageUrl,
                modifier = Modifier.testTag(MyTripsTag.PastTripItem.tag + (unlockedTripSize + index)),
                roundtrip = item.isRoundtrip,
                cancelled = item.isCancelled,
                onClick = { onItemClick(item) }
            )
            // Dividers appear only between rows, never after the row at lastItemIndex.
            if (!isLast) {
                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
