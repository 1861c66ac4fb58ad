/*
 * Keeps composable content lambdas in private top-level values. Two of them are button labels for
 * a RowScope slot. The rest are preview content that renders the nearby-suggestion city label, the
 * placeholder, the actions, the header with and without a subtitle, and one suggestion item built
 * from fixed sample data.
 */
package app.search.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.booking.ui.SuggestedTripLocationUIModel
import app.booking.ui.SuggestedTripUIModel
import app.image.Image
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.PlaceType

/**
 * Label for the view-most action, read from a string resource.
 */
private val themedFilledButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.search_rebuild_nearby_suggestions_action_viewmost_button_title))
}
/**
 * Counterpart to the label above that uses the _error_button_title string instead.
 */
private val themedElevatedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.search_rebuild_nearby_suggestions_action_viewmost_error_button_title))
}
/**
 * Passes a literal city name, so this preview needs no string resource.
 */
private val cityLabelPreviewContent: @Composable () -> Unit = {
    NearbySuggestionCityLabel("Montreal")
}

private val placeholderPreviewContent: @Composable () -> Unit = {
    NearbySuggestionsPlaceholder()
}

/**
 * Wraps the actions in a white Column with 16 dp padding, so they render on a plain background.
 */
private val actionsPreviewContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp),
    ) {
        // Both callbacks are empty lambdas, so interacting with the preview does nothing.
        NearbySuggestionsActions({}, {})
    }
}

/**
 * The title comes from the alternate-title string and the subtitle is passed by name.
 * headerPreviewContent below shows the same header with a title only.
 */
private val headerWithSubtitlePreviewContent: @Composable () -> Unit = {
    NearbySuggestionsHeader(
        stringResource(R.string.search_rebuild_nearby_suggestions_alternate_title),
        subtitle = stringResource(R.string.search_rebuild_nearby_suggestions_subtitle),
    )
}

private val headerPreviewContent: @Composable () -> Unit = {
    NearbySuggestionsHeader(stringResource(R.string.search_rebuild_nearby_suggestions_title))
}

/**
 * The sample trip is built from two SuggestedTripLocationUIModel values whose arguments are passed
 * by position. The origin and destination differ in id, city id and name. The image is an
 * Image.Resource taken from ColorIds. The trailing empty lambda fills the last parameter, so the
 * item's callback does nothing here.
 */
private val suggestionItemPreviewContent: @Composable () -> Unit = {
    NearbySuggestionItem(
        SuggestedTripUIModel(
            SuggestedTripLocationUIModel(
                "origin-id",
                "Kuchistiniwamiskahikan asdaasdasds",
                "Kuchistiniwamiskahikan, Canada",
                PlaceType.LOCATION,
                "origin-city-id",
                "Somewhere",
                "Quebec",
                "Canada",
            ),
            SuggestedTripLocationUIModel(
                "destination-id",
                "Kuchistiniwamiskahikan",
                "Kuchistiniwamiskahikan, Canada",
                PlaceType.LOCATION,
                "destination-city-id",
                "Somewhere",
                "Quebec",
                "Canada",
            ),
            Image.Resource(ColorIds.img_trip_placeholder),
        ),
    ) {}
}
