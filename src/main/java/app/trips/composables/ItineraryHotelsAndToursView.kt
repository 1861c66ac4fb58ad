/*
 * Shows an itinerary section with a spinner while ancillary results load, then up to two rows,
 * hotels and activities, each an icon next to a chip with an external-link icon. The public
 * composable wraps everything in AppTheme and in AnimatedContent keyed on the ResultsState, so
 * switching between loading and loaded animates. Each row hands its click straight to the caller's
 * lambda, and both lambdas default to doing nothing.
 */
package app.trips.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.model2.ResultsState
import design.R as DesignR
import design.composables.IconSurfaceVariant
import design.composables.ThemedAssistChip
import design.composables.ThemedCircularProgressIndicator
import theme.AppTheme

/**
 * Only used as the spinner's height, not as padding.
 */
private val sectionPadding = 32.dp

@Composable
fun ItineraryHotelsAndToursView(ancillaryUIModel: ResultsState, onHotelsClick: () -> Unit = {}, onActivitiesClick: () -> Unit = {}){
    AppTheme {
        // Branch on uiModel, not ancillaryUIModel, so the outgoing state keeps its own layout
        // while the transition runs.
        AnimatedContent(targetState = ancillaryUIModel, label = "Ancillaries content") { uiModel ->
            Column {
                when (uiModel) {
                    is ResultsState.Loading -> LoadingView()
                    is ResultsState.Loaded -> {
                        // Hotels always render above activities; with both flags false the Loaded
                        // state shows an empty Column.
                        if (uiModel.showHotels) HotelsView { onHotelsClick() }
                        if (uiModel.showActivities) ActivitiesView { onActivitiesClick() }
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingView() {
    // Modifiers apply outer first, so height fixes 32.dp and the later size can only set the width
    // to 24.dp, giving a 24 by 32 box inset by loading_padding.
    ThemedCircularProgressIndicator(
        modifier = Modifier
            .height(sectionPadding)
            .size(24.dp)
            .padding(dimensionResource(DesignR.dimen.loading_padding)),
        strokeWidth = 2.dp,
    )
}

@Composable
private fun ActivitiesView(onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.row_spacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, since the chip label carries
        // the text.
        IconSurfaceVariant(ImageVector.vectorResource(DesignR.drawable.ic_activity), null, modifier = Modifier.size(24.dp))
        ExternalLinkChip(stringResource(R.string.itinerary_activities_chip)) {
            onClick()
        }
    }
}

@Composable
private fun HotelsView(onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.row_spacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconSurfaceVariant(ImageVector.vectorResource(DesignR.drawable.ic_hotel), null, modifier = Modifier.size(24.dp))
        ExternalLinkChip(stringResource(R.string.itinerary_hotels_chip)) {
            onClick()
        }
    }
}

@Composable
private fun ExternalLinkChip(text: String, onClick: () -> Unit) {
    ThemedAssistChip(
        onClick = onClick,
        label = {
            Text(text)
        },
        trailingIcon = {
            IconSurfaceVariant(ImageVector.vectorResource(DesignR.drawable.ic_external_link), null, modifier = Modifier)
        },
    )
}
