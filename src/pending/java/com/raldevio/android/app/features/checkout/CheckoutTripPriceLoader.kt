/*
 * Decides how checkout starts. When the flag is set or no cart is stored, it loads the selected
 * trips, records their summed price and starts a checkout from the search. Otherwise it observes
 * user status and, if the view is ready, pushes the stored cart back into the view model.
 */
package com.raldevio.android.app.features.checkout

import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip

import kotlinx.coroutines.CoroutineScope

import options.CheckoutOptions

import prices.amountToDouble
import prices.doubleToPrice

import usecases.CheckoutUseCase

internal suspend fun CoroutineScope.loadTripPrices(
    model: CheckoutViewModel,
    fileinfo: Boolean,
    searchInfoContext: SearchParameters
) {
    val readCart = model.readCart()
    if (fileinfo || readCart == null) {
        val trips = model.getTripPricesUseCase.loadSelectedTripsAsync(this).await()
        // Each trip's first price is rounded up before summing, so 10.2 and 5.5 give 11 + 6 = 17.
        model.updateLastPriceSeen(doubleToPrice(trips.values.sumOf { searchedTrip ->
            kotlin.math.ceil(amountToDouble((searchedTrip as SearchedTrip).getTripPrices(0).totalForDisplay(model.getTripPricesUseCase.displayOptions()).amount))
        }))

        // A round trip takes its fare id from the second selected trip, and other searches take it
        // from the first.
        val tripId = if (searchInfoContext.isRoundTripSearch()) {
            (model.getTripPricesUseCase.selectedTrips()[1] as SearchedTrip).faresTripIds.first()
        } else {
            (model.getTripPricesUseCase.selectedTrips()[0] as SearchedTrip).faresTripIds.first()
        }

        model.initializeCheckoutAction(
            CheckoutUseCase.Params.FromSearch(
                searchInfoContext,
                tripId,
                CheckoutOptions.defaults(),
                CheckoutTrackingCallback(model)
            )
        )
    } else {
        model.observeUserStatusFor()

        // Only the Ready state reapplies the cart; any other state does nothing.
        when (model.getViewState().f()) {
            is CheckoutViewModel.ViewState.Ready -> {
                model.readCart()?.let {
                    model.onCartUpdated(it)
                }
            }

            else -> Unit
        }
    }
}
