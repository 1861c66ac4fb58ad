/*
 * Posts each incoming view state to the live data at this consumer's leg index, and postValue also
 * accepts calls from background threads.
 */
package com.raldevio.android.app.features.results

import com.raldevio.android.app.features.results.SearchResultsViewModel.SearchResultsState
import app.functional.ThrowingConsumer

class StatePostConsumer(
    private val viewModel: SearchResultsViewModel,
    private val index: Int
) :
    ThrowingConsumer<SearchResultsState> {
    override fun accept(newState: SearchResultsState) {
        viewModel.liveDataList[index].postValue(newState)
    }
}
