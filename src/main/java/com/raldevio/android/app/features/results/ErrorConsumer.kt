/*
 * Sends a load failure for one leg to the view model's error handling for that leg's live data,
 * then reports a finished search with no trips to the deeplink driver, if one is set.
 */
package com.raldevio.android.app.features.results

import com.raldevio.android.domain.models.XDepartures
import app.functional.ThrowingConsumer

class ErrorConsumer(
    private val viewModel: SearchResultsViewModel,
    private val index: Int
) : ThrowingConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleLoadError(
            liveData = viewModel.liveDataList[index],
            throwable = throwable,
            legIndex = index
        )

        viewModel.deeplinkDriver?.also {
            it.onSearchFinished(XDepartures(trips = emptyList()))
        }
    }
}
