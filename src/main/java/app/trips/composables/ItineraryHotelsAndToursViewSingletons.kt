/*
 * Holds two composable lambdas as properties of a single object, so each lambda instance is
 * created once and the same instance can be handed to any content slot that needs it.
 * placeholderContent stacks ItineraryHotelsAndToursView in several ResultsState cases, and
 * dividerContent draws a small location icon.
 */
package app.trips.composables

import app.trips.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.model2.ResultsState

/** Shared Composable lambdas for ItineraryHotelsAndToursView related Composables */
internal object ItineraryHotelsAndToursViewSingletons {
    val placeholderContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three rows cover Loading, both sections shown, and activities only, in that
            // order; a hotels-only state is not included.
            ItineraryHotelsAndToursView(ancillaryUIModel = ResultsState.Loading,)
            ItineraryHotelsAndToursView(ancillaryUIModel = ResultsState.Loaded(showHotels = true, showActivities = true),)
            ItineraryHotelsAndToursView(ancillaryUIModel = ResultsState.Loaded(showHotels = false, showActivities = true),)
        }
    }

    /**
     * The 18dp icon has no description, so it is skipped by accessibility, and with no tint given
     * it takes Icon's default content colour.
     */
    val dividerContent: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.location_circle),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}
