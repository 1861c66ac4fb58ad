/*
 * Turns a searched trip and an optional selected price into trip details for the UI. The delegate
 * builds the model first, and each of its legs then gets price text and a seat-availability flag
 * written into its departure header. The base fare depends on the session store's selected leg
 * count and round-trip flag, so the store must hold the current search before map is called.
 */
package com.raldevio.android.app.features.results.mappers

import app.functions.Mapper
import pricing.PriceFormatter.format
import app.search.SearchSessionStore
import app.ui.extensions.isAvailableFor
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripAndFares

/**
 * Maps a [SearchedTrip] to a [TripDetailsUIModel], but filling in the appropriate base and selection fares.
 */
class SearchedTripDetailsMapper(
    private val delegate: Mapper<TripAndFares, TripDetailsUIModel>,
    private val searchFlowRepository: SearchSessionStore
) : Mapper<Pair<SearchedTrip, Price?>, TripDetailsUIModel> {

    override fun map(objectToMap: Pair<SearchedTrip, Price?>): TripDetailsUIModel {
        // The base fare option is picked by the stored leg count, and its full prices are totalled
        // according to whether the search is a round trip.
        val baseFare = objectToMap.first.getBaseFareOption(searchFlowRepository.getSelectedLegCount()).fullPrices.totalForDisplay(searchFlowRepository.isRoundTrip())
        // Both fares go through format with the same third argument, 0, so the two prices render
        // alike.
        val baseFareFormatted = format(baseFare.amount, baseFare.currency, 0)
        // With no selected price this stays null, and withPriceInfo receives the null unchanged.
        val selectedFareFormatted = objectToMap.second?.let { format(it.amount, it.currency, 0) }
        val isAvailableFor = objectToMap.first.availableSeatsConsideringAllFares.isAvailableFor(
            objectToMap.first.numberOfPassengers
        )

        // Anything the delegate set for hasEnoughSeatsForAllPassengers is replaced below, both on
        // each leg and inside its departure header.
        val mappedTrip = delegate.map(objectToMap.first.toTripAndFares())

        val mappedLegs = mappedTrip.legs.map { leg ->
            leg.copy(
                departureHeader = leg.departureHeader.withPriceInfo(
                    baseFareFormatted,
                    selectedFareFormatted,
                    hasEnoughSeatsForAllPassengers = isAvailableFor
                ),
                hasEnoughSeatsForAllPassengers = isAvailableFor,
            )
        }

        return mappedTrip.copy(
            legs = mappedLegs
        )
    }
}
