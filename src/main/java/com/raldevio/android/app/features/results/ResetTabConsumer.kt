/*
 * Runs when a leg's results stream is subscribed to, posting a state with no trips to that leg's
 * live data, built from the given search parameters, so the tab starts empty before departures
 * arrive.
 */
package com.raldevio.android.app.features.results

import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.XDepartures
import app.functional.ThrowingConsumer
import org.reactivestreams.Subscription

class ResetTabConsumer(
    private val viewModel: SearchResultsViewModel,
    private val index: Int,
    private val parameters: SearchParameters
) : ThrowingConsumer<Subscription> {
    override fun accept(it: Subscription) {
        viewModel.liveDataList[index].postValue(
            viewModel.mapToViewState(
                searchParameters = parameters,
                xDepartures = XDepartures(
                    trips = emptyList(),
                    currentLegIndex = index
                )
            )
        )
    }
}
