/*
 * Steers the search results flow through a deeplink and reports Started, Success or Error through
 * the SingleLiveEvent. The screen calls onSearchStarted when a search begins, onSearchFinished
 * with the loaded departures and onLoadFailed when a trip can't load. The two search callbacks act
 * only while deeplink data is held. The branch taken depends on getPassengerCount() being 0 or 1
 * and on the deeplink's ids and flags. Once finishDeeplink clears the data, both search callbacks
 * do nothing.
 */
package com.raldevio.android.app.features.results.driver

import app.search.SearchSessionStore
import app.state.SingleLiveEvent
import app.logging.Logger
import com.raldevio.android.app.features.results.SearchResultsViewModel
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.XDepartures

/**
 * This class is responsible for driving the user through the deeplink on the search results flow
 */
class BusSchedulesResultsDeeplinkDriver(
  deeplinkData: SearchResultsDeeplinkData?,
  private val searchFlowRepository: SearchSessionStore,
  private val liveData: SingleLiveEvent<DriverState>,
  private val viewModel: SearchResultsViewModel,
  private val logger: Logger
) {

  /**
   * Null means no deeplink is pending. finishDeeplink sets it back to null, and nothing sets it
   * again after construction.
   */
  private var deeplinkData: SearchResultsDeeplinkData?

  init {
    this.deeplinkData = deeplinkData
    // Started is posted only when data was passed in, so observers see no driver events for a
    // normal search.
    if (hasDeeplink()) {
      liveData.setValue(DriverState.Started)
    }
  }

  /**
   * On success the deeplink stays open, so a later search can still act on its leg_card_id or
   * return-leg flags. Only a miss ends it here.
   */
  internal fun handleOutboundDeparture(departures: XDepartures) {
    val outboundTrip = departures.trips.firstOrNull { it.id == deeplinkData?.outboundId }

    if (outboundTrip != null) {
      viewModel.selectOutboundTrip(
        outboundTrip.trip.id,
        deeplinkData?.outboundId
      )
    } else {
      logError(
        logger,
        "BusSchedulesResultsDeeplinkDriver",
        throwable = FailedToFindOutboundId,
        message = "outbound_id %s was not found",
        deeplinkData?.outboundId
      )
      liveData.setValue(DriverState.Error)
      finishDeeplink()
    }
  }

  private fun handleLegCardDeparture(departures: XDepartures) {
    logger.debug("BusSchedulesResultsDeeplinkDriver", "Looking for departure with leg_card_id %s", deeplinkData?.legCardId)

    // Takes the first departure whose legCardId equals the deeplink's; if several match, the rest
    // are ignored.
    val outboundTrip = departures.trips.firstOrNull { it.legCardId == deeplinkData?.legCardId }

    if (outboundTrip != null) {
      logger.debug(
        "BusSchedulesResultsDeeplinkDriver",
        "Found leg_card_id in departure with trip id %s",
        outboundTrip.trip.id
      )
      viewModel.selectOutboundTrip(outboundTrip.trip.id)
      // Unlike handleOutboundDeparture, a match here posts Success, and the caller closes the
      // deeplink afterwards.
      liveData.setValue(DriverState.Success)
    } else {
      logError(
        logger,
        "BusSchedulesResultsDeeplinkDriver",
        throwable = FailedToFindLegCardId,
        message = "leg_card_id %s was not found",
        deeplinkData?.legCardId
      )
      liveData.setValue(DriverState.Error)
      finishDeeplink()
    }
  }

  private fun finishDeeplink() {
    logger.debug("BusSchedulesResultsDeeplinkDriver", "Finished driving the user through the search flow when coming from a deeplink")
    this.deeplinkData = null
  }

  /**
   * Checks whether there is deeplink data that still wants the user to go through search results
   */
  fun hasDeeplink(): Boolean = deeplinkData != null

  fun onLoadFailed(tripId: String) {
    logError(logger, "BusSchedulesResultsDeeplinkDriver", FailedToLoadDeparture, "Failed to load trip with id %s while opening deeplink", tripId)
    liveData.setValue(DriverState.Error)
    finishDeeplink()
  }

  /**
   * Called when search results are done loading and we want to check outbound and leg card ids
   *
   * @param xDepartures search results
   */
  fun onSearchFinished(xDepartures: XDepartures) {
    if (hasDeeplink()) {
      logger.debug("BusSchedulesResultsDeeplinkDriver", "Handling search finished with %d results", xDepartures.trips.size)

      when {
        // Branches are tried in order, so with count 0 an outbound_id wins over a leg_card_id:
        // count 0 with both ids set runs only handleOutboundDeparture. A blank id counts as
        // absent. Counts other than 0 and 1 match nothing and leave the deeplink open.
        searchFlowRepository.getPassengerCount() == 0 && !deeplinkData?.outboundId.isNullOrBlank() -> {
          logger.debug("BusSchedulesResultsDeeplinkDriver", "Handling outbound_id %s for outbound leg ", deeplinkData?.outboundId)
          handleOutboundDeparture(xDepartures)
        }
        searchFlowRepository.getPassengerCount() == 0 && !deeplinkData?.legCardId.isNullOrBlank() -> {
          logger.debug("BusSchedulesResultsDeeplinkDriver", "Handling leg_card_id for outbound leg")
          handleLegCardDeparture(xDepartures)
          finishDeeplink()
        }
        searchFlowRepository.getPassengerCount() == 1 && !deeplinkData?.legCardId.isNullOrBlank() -> {
          logger.debug("BusSchedulesResultsDeeplinkDriver", "Handling leg_card_id for return leg")
          handleLegCardDeparture(xDepartures)
          finishDeeplink()
        }
      }
    }
  }

  /**
   * Called when a search starts. Sends the deeplink to success when these results are its final step
   */
  fun onSearchStarted() {
    if (hasDeeplink()) {
      logger.debug("BusSchedulesResultsDeeplinkDriver", "Handling search started")

      // trackDeeplinkSearch runs only when the count is 0, while setDeeplinkInProgress runs on
      // every search while a deeplink is pending.
      if (searchFlowRepository.getPassengerCount() == 0) {
        viewModel.trackDeeplinkSearch()
      }

      viewModel.setDeeplinkInProgress(true)

      // Handle bus schedules deeplink
      when {
        deeplinkData?.isResultsOnlyDeeplink == true -> {
          logger.debug("BusSchedulesResultsDeeplinkDriver", "Reached results only")
          liveData.setValue(DriverState.Success)
          finishDeeplink()
        }

        // A deeplink that ends at return-leg results succeeds on the search with count 1, since no
        // leg_card_id lookup follows. With any other count this branch is skipped.
        searchFlowRepository.getPassengerCount() == 1 && deeplinkData?.isFinalStepReturnLegResults == true -> {
          logger.debug("BusSchedulesResultsDeeplinkDriver", "Reached return leg results with no leg_card_id to fetch after")
          liveData.setValue(DriverState.Success)
          finishDeeplink()
        }
      }
    }
  }

  sealed class DriverState {
    data object Started : DriverState()
    data object Success : DriverState()
    data object Error : DriverState()
  }

  private object FailedToFindLegCardId : Throwable("Could not load deeplink because leg_card_id was not found in search results")
  private object FailedToFindOutboundId : Throwable("Could not load deeplink because outbound_id was not found in search results")
  private object FailedToLoadDeparture : Throwable("Could not load departure while deeplinking")
}
