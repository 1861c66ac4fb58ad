/*
 * Builds the home screen's suggestion area by merging a book-again LiveData stream with the
 * nearby-suggestions view state into one combined value, then fading the area in once that value
 * exists. Inside it, a column stacks an optional voice feedback panel, the book-again list and the
 * nearby list. Caller click handlers are wrapped so each click also carries the
 * SearchTriggerLocation of the section it came from. The voice panel's visibility and send button
 * follow the feedback state's VisibilityState.
 */
package app.search.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.booking.ui.BookAgainSuggestions
import app.booking.ui.BookAgainTripData
import app.booking.ui.BookAgainTripUIModel as BookAgainTripUiModel
import app.booking.ui.HomeContentViewStatesWrapper
import app.booking.ui.NearbySuggestionsState
import app.booking.ui.SuggestedTripUIModel
import app.resources.Strings
import app.search.tracking.ClickSearchEvent.SearchTriggerLocation
import app.ui.components.Dimens
import com.raldevio.android.app.features.search.MivoNixFeedbackState

@Composable
fun HomeContentView(
    bookAgainSuggestionData: LiveData<BookAgainSuggestions>,
    nearbySuggestionsState: NearbySuggestionsState,
    mivoNixFeedbackState: MivoNixFeedbackState,
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit
) {
    // remember keeps one mediator across recompositions. Without it, each recomposition would
    // build a fresh mediator, re-add both sources, and observeAsState would subscribe to a new
    // instance that starts empty.
    val viewStatesData = remember {
        MediatorLiveData<HomeContentViewStatesWrapper>().apply {
            // These locals hold the latest value from each source. They live in the apply block's
            // closure, so both observers share them.
            var bookAgain: BookAgainSuggestions? = null
            var nearby: NearbySuggestionsState.SuggestionsState? = null
            // Publishes the combined state only once both sources have emitted.
            fun publishIfReady() {
                val b = bookAgain
                val n = nearby
                // Once both sources have emitted, any later emission republishes paired with the
                // other source's cached value. For example, a new nearby state is paired with the
                // last book-again list. A null emission overwrites its cache and stops publishing
                // until a non-null value arrives, while the last published value stays.
                if (b != null && n != null) {
                    value = HomeContentViewStatesWrapper(b, n)
                }
            }
            addSource(bookAgainSuggestionData, Observer { bookAgain = it; publishIfReady() })
            addSource(nearbySuggestionsState.viewState, Observer { nearby = it; publishIfReady() })
        }
    }
    // observeAsState yields null until the LiveData holds a value, so both states start as null.
    val voiceState = mivoNixFeedbackState.state.observeAsState()
    val suggestions = viewStatesData.observeAsState()

    // Visibility depends only on the merged state, so the section stays hidden until both sources
    // have emitted at least once.
    AnimatedVisibility(
        visible = suggestions.value != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        nearbySection(
            suggestions = suggestions,
            onSuggestedTripClicked = onSuggestedTripClicked,
            onBookAgainTripClicked = onBookAgainTripClicked,
            nearbySuggestionsState = nearbySuggestionsState,
            voiceState = voiceState,
            mivoNixFeedbackState = mivoNixFeedbackState
        )
    }
}

@Composable
private fun AnimatedVisibilityScope.nearbySection(
    suggestions: State<HomeContentViewStatesWrapper?>,
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit,
    nearbySuggestionsState: NearbySuggestionsState,
    voiceState: State<MivoNixFeedbackState.VisibilityState?>,
    mivoNixFeedbackState: MivoNixFeedbackState
) {
    // Taking the value once through let gives a non-null snapshot for the whole column, so both
    // lists render from the same pair.
    suggestions.value?.let { result ->
        val bookAgainSuggestions = result.bookAgainSuggestions
        val nearbySuggestions = result.nearbySuggestions
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(Dimens.contentTopPadding),
                bottom = dimensionResource(Dimens.sectionSpacing)
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.sectionSpacing)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null voice state is not Hidden, so the panel counts as visible before the feedback
            // state first emits.
            AnimatedVisibility(
                visible = voiceState.value !is MivoNixFeedbackState.VisibilityState.Hidden
            ) {
                voiceFeedbackSection(mivoNixFeedbackState, voiceState)
            }

            // Previous routes
            BookAgainTripsView(
                title = stringResource(Strings.bookAgainSectionTitle),
                suggestions = bookAgainSuggestions,
                onClick = { onPreviousRoute(onBookAgainTripClicked, it) }
            )

            // Nearby
            NearbySuggestionsView(
                nearbySuggestions,
                onItemClick = { onNearbySuggestionClicked(onSuggestedTripClicked, it) },
                nearbySuggestionsState.onAllowLocationClicked,
                nearbySuggestionsState.onLaterClicked,
                nearbySuggestionsState.onRefreshClicked
            )
        }

    }
}

@Composable
private fun AnimatedVisibilityScope.voiceFeedbackSection(
    mivoNixFeedbackState: MivoNixFeedbackState,
    voiceState: State<MivoNixFeedbackState.VisibilityState?>,
) {
    MivoNixFeedbackSection(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(Dimens.horizontalPadding),
                end = dimensionResource(Dimens.horizontalPadding)
            ),
        events = mivoNixFeedbackState.actions,
        onFeedbackSent = mivoNixFeedbackState.onMivoNixFeedbackSendClicked,
        isSendEnabled = voiceState.value != MivoNixFeedbackState.VisibilityState.Loading,
        onDismiss = mivoNixFeedbackState.onMivoNixDismissedClicked
    )
}

/**
 * Book-again clicks are tagged PREVIOUS_ROUTE, and only the trip's tripData is forwarded, not the
 * UI model.
 */
private fun onPreviousRoute(
    onBookAgainTripClicked: (BookAgainTripData, SearchTriggerLocation) -> Unit,
    trip: BookAgainTripUiModel
) {
    onBookAgainTripClicked(trip.tripData, SearchTriggerLocation.PREVIOUS_ROUTE)
}

/**
 * The nearby model is forwarded unchanged and tagged NEARBY_SUGGESTIONS, so the caller can tell
 * the two sections apart.
 */
private fun onNearbySuggestionClicked(
    onSuggestedTripClicked: (SuggestedTripUIModel, SearchTriggerLocation) -> Unit,
    trip: SuggestedTripUIModel
) {
    onSuggestedTripClicked(trip, SearchTriggerLocation.NEARBY_SUGGESTIONS)
}
