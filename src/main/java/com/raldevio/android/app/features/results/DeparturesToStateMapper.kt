/*
 * Maps each departures batch for one leg to a view state, saving that leg's trips in the search
 * flow repository first. A complete batch also clears the view model's polling flag and notifies
 * the deeplink driver, if one is set.
 */
package com.raldevio.android.app.features.results

import com.raldevio.android.app.features.results.SearchResultsViewModel.SearchResultsState
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.XDepartures
import app.functional.Transformer

class DeparturesToStateMapper(
    private val viewModel: SearchResultsViewModel,
    private val index: Int,
    private val parameters: SearchParameters
) : Transformer<XDepartures, SearchResultsState> {
    override fun apply(xDepartures: XDepartures): SearchResultsState {
        if (xDepartures.isComplete) {
            viewModel.isPolling.set(false)
        }
        // Runs for every batch, complete or not, keyed by this leg's index.
        viewModel.searchFlowRepository.setLegSearchResults(index, xDepartures.trips)

        val newState: SearchResultsState =
            viewModel.mapToViewState(searchParameters = parameters, xDepartures = xDepartures)

        viewModel.deeplinkDriver?.also {
            if (xDepartures.isComplete) {
                it.onSearchFinished(xDepartures)
            }
        }

        return newState
    }
}
