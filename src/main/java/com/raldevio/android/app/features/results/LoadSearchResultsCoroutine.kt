/*
 * Decides whether the results screen fetches from the server or replays results cached in the
 * search flow repository. An initial load initializes the repository, stores the given parameters
 * and fetches. Otherwise the cached parameters give the current tab an immediate state with no
 * trips. Cached outbound trips that are outdated only post an expired-results warning and stop.
 * Trips from another day or currency, or any missing cache, force a fetch, and the rest is
 * replayed per leg.
 */
package com.raldevio.android.app.features.results

import app.model2.NavigationEvent
import app.time.isSameDay
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.XDepartures
import kotlinx.coroutines.CoroutineScope

private const val TAG = "SearchResultsViewModel"

suspend fun CoroutineScope.loadSearchResults(
    isInitialLoad: Boolean,
    viewModel: SearchResultsViewModel,
    searchParameters: SearchParameters
) {
    // Set by the non-initial branch when the cache cannot be reused, then read together with
    // isInitialLoad at the end.
    var mustReloadAnyway = false

    if (isInitialLoad) {
        viewModel.logger.debug(TAG, "Initial load")
        // Initialization is awaited first, so setSearchParams only runs once it has completed.
        viewModel.searchFlowRepository.initializeAsync(this).await()
        viewModel.searchFlowRepository.setSearchParams(searchParameters)
    } else {
        viewModel.logger.debug(TAG, "Is not initial load")
        // A null result means no cached parameters and falls through to the last run block of this
        // chain.
        viewModel.searchFlowRepository.getSearchParamsAsync(this).await()?.also { cachedParameters ->
            viewModel.logger.debug(TAG, "Has cached search params %s", cachedParameters)
            // The tab last selected gets a state with no trips straight away, built from the
            // cached parameters.
            val currentSelectedTab = viewModel.searchFlowRepository.currentLegIndex()
            viewModel.liveDataList[currentSelectedTab].postValue(
                viewModel.mapToViewState(
                    searchParameters = cachedParameters,
                    xDepartures = XDepartures(
                        trips = emptyList(),
                        currentLegIndex = currentSelectedTab
                    )
                )
            )

            viewModel.searchFlowRepository.getLegTrips(0)?.also {
                viewModel.logger.debug(TAG, "Has cached results for outbound leg")
                // Outdated when the last cached trip's first leg has already departed, e.g. a
                // departure at 09:00 checked at 09:30 gives true. A null anywhere in the chain,
                // such as an empty trip list, gives false.
                val isOutdated: Boolean =
                    it.lastOrNull()?.trip?.legs?.get(0)?.departureTime?.isBefore(
                        viewModel.dateTimeService.now()
                    ) ?: false
                if (isOutdated) {
                    viewModel.logger.debug(
                        TAG,
                        "Outbound results are outdated. Will show expired results warning"
                    )
                    viewModel.actionBus.postValue(NavigationEvent.ShowExpiredResultsWarning)
                    // Returns from the whole function, so neither the fetch nor the cache replay
                    // below runs.
                    return
                }

                // Cached results are reused only for the searched day and the current currency
                val hasSameConstraints =
                    (it.firstOrNull()?.trip?.legs?.get(0)?.departureTime?.isSameDay(cachedParameters.departureDate) == true) and
                            (it.firstOrNull()?.getTripPrices(
                                viewModel.searchFlowRepository.getCurrentLegId(),
                                0
                            )?.total?.currency == viewModel.searchFlowRepository.getCurrency().code)
                // An empty trip list makes both checks false, so it also forces a reload, as does
                // a first trip priced in a currency other than the repository's current one.
                mustReloadAnyway = !hasSameConstraints
                viewModel.logger.debug(TAG, "Must reload anyway? %b", mustReloadAnyway)
            } ?: run {
                viewModel.logger.debug(
                    TAG,
                    "Will reload search results due to missing cached results"
                )
                mustReloadAnyway = true
            }
        } ?: run {
            viewModel.logger.debug(
                TAG,
                "Will reload search results due to missing cached search parameters"
            )
            // The !! requires this shared throwable to carry a non-null message.
            SearchResultsViewModel.FailedToRecoverSearchParametersFromCache.also {
                logError(
                    logger = viewModel.logger,
                    tag = TAG,
                    throwable = it,
                    message = it.message!!
                )
            }
            viewModel.searchFlowRepository.setSearchParams(searchParameters)
            mustReloadAnyway = true
        }
    }

    // Every path reaching the fetch has stored parameters in the repository, which is why the
    // re-read below uses !!.
    if (isInitialLoad || mustReloadAnyway) {
        viewModel.logger.debug(TAG, "Will fetch results from server")
        viewModel.searchWithParameters(viewModel.searchFlowRepository.getSearchParamsAsync(this).await()!!)
    } else {
        viewModel.logger.debug(TAG, "Will fetch results from cache")
        // Cached outbound trips are posted to tab 0 as a complete state.
        viewModel.searchFlowRepository.getLegTrips(

            0
        )?.also {
            viewModel.liveDataList[0].postValue(
                viewModel.mapToViewState(
                    searchParameters = viewModel.searchFlowRepository.getSearchParamsAsync(this).await()!!,
                    xDepartures = XDepartures(
                        trips = it,
                        isComplete = true
                    )
                )
            )
            // The return leg is replayed only when the repository's current leg index is 1.
            if (viewModel.searchFlowRepository.currentLegIndex() == 1) {
                viewModel.searchFlowRepository.getLegTrips(1)?.also { returnResults ->
                    viewModel.liveDataList[1].postValue(
                        viewModel.mapToViewState(
                            searchParameters = viewModel.searchFlowRepository.getSearchParamsAsync(this).await()!!,
                            xDepartures = XDepartures(
                                trips = returnResults,
                                isComplete = true,
                                currentLegIndex = 1
                            )
                        )
                    )
                } ?: run {
                    // A missing return leg ends in the expired-results warning, not a fetch.
                    viewModel.logger.debug(
                        TAG,
                        "Return results don't exist in cache. Will show expired results warning"
                    )
                    viewModel.actionBus.postValue(NavigationEvent.ShowExpiredResultsWarning)
                }
            }
        } ?: run {
            // A missing outbound leg likewise ends in the warning, not a fetch.
            viewModel.logger.debug(
                TAG,
                "Outbound results don't exist in cache. Will show expired results warning"
            )
            viewModel.actionBus.postValue(NavigationEvent.ShowExpiredResultsWarning)
        }
    }
}
