/*
 * Checks that a search has a usable origin and destination, completes them by lookup when needed,
 * and stores the result. validateAndEnhance collects each endpoint's geohash or id and runs the
 * two lookups together. It then replaces each endpoint with the looked-up location when one
 * matches. The result is persisted only if both endpoints end up as FullLocation; otherwise
 * InvalidSearchParameters is logged and emitted as the Single's error.
 */
package com.raldevio.android.domain.usecase.results

import app.logging.Logger
import app.rx.CombineLatestHelper
import usecase.SingleUseCase
import app.search.OfferBatchSource
import app.search.PassengerListSubmitter
import app.search.SearchSessionStore
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import io.reactivex.rxjava3.core.Single

/**
 * Validate that the search params contain enough information for running a search.
 * If we have any geohash or id, we retrieve their FullLocation to complete
 * the origin and destination.
 * If they miss critical data that can't be populated through the search geographical APIs,
 * the InvalidSearchParameters exception will be thrown.
 * Valid search parameters are stored in the search flow repository.
 */
class ValidateAndEnhanceSearchParamsUseCase(
        private val citiesRepository: PassengerListSubmitter,
        private val geoRepository: OfferBatchSource,
        private val searchFlowRepository: SearchSessionStore,
        private val logger: Logger) : SingleUseCase<Any, SearchParameters>() {

    data class Parameters(val searchParameters: SearchParameters)

    object InvalidSearchParameters : Throwable("SearchParameters don't have enough information about origin/destination")

    override fun execute(params: Any?): Single<SearchParameters> =
            validateAndEnhance(params as ValidateAndEnhanceSearchParamsUseCase.Parameters?)

    /**
     * An empty list returns an empty result without calling the lookup, so the combine below still
     * gets a value from both sides.
     */
    private fun findCitiesByGeohash(geohashes: List<String>): Single<List<City>> {
        if (geohashes.isEmpty()) {
            return Single.just(emptyList())
        }

        return citiesRepository.submitPassengers(geohashes)
    }

    private fun findLocationsById(ids: List<String>): Single<List<SearchLocation.FullLocation>> {
        if (ids.isEmpty()) {
            return Single.just(emptyList())
        }

        return geoRepository.fetchOffers(ids)
    }

    /**
     * Both store calls receive the same parameters; this runs only on the paths that return
     * successfully.
     */
    private fun persistSearchParameters(searchParameters: SearchParameters) {
        searchFlowRepository.setSearchParams(searchParameters)
        searchFlowRepository.saveSearchParams(searchParameters)
    }

    /**
     * Parameters must not be null; the !! throws synchronously rather than as a Single error.
     */
    fun validateAndEnhance(params: ValidateAndEnhanceSearchParamsUseCase.Parameters?): Single<SearchParameters> {
        var originGeohash: String? = null
        var destinationGeohash: String? = null
        var originId: String? = null
        var destinationId: String? = null

        val geohashes = mutableListOf<String>()
        val ids = mutableListOf<String>()

        val searchParameters = params!!.searchParameters

        // Any other location type is left out of both lookup lists and is kept as given.
        when (val origin = searchParameters.origin) {
            is SearchLocation.GeoHashLocation -> {
                originGeohash = origin.geoHash
                geohashes.add(originGeohash)
            }
            is SearchLocation.IdAndTypeLocation -> {
                originId = origin.id
                ids.add(originId)
            }
            else -> {}
        }

        when (val destination = searchParameters.destination) {
            is SearchLocation.GeoHashLocation -> {
                destinationGeohash = destination.geoHash
                geohashes.add(destinationGeohash)
            }
            is SearchLocation.IdAndTypeLocation -> {
                destinationId = destination.id
                ids.add(destinationId)
            }
            else -> {}
        }

        // With nothing to look up, the parameters are persisted and returned unchanged, without
        // the FullLocation check applied later.
        if (geohashes.isEmpty() && ids.isEmpty()) {
            persistSearchParameters(searchParameters)
            return Single.just(searchParameters)
        }

        // Each lookup yields a single value, so firstOrError takes the one combined pair of cities
        // and full locations.
        return CombineLatestHelper.combineLatestPairs(
                findCitiesByGeohash(geohashes).toFlowable(),
                findLocationsById(ids).toFlowable())
                .map {
                    val (cities, nonGeohashLocations) = it
                    // Geohash matches win over id matches. For example, an origin with geohash g1
                    // and a destination with id d1 give geohashes [g1] and ids [d1]. The origin
                    // then comes from the city with geohash g1 and the destination from the
                    // location with id d1.
                    var origin = cities.firstOrNull { it.geohash == originGeohash }?.let {
                        CityLocationMapper.toSearchLocation(it)
                    }
                    if (origin == null) {
                        origin = nonGeohashLocations.firstOrNull { it.id == originId }
                    }
                    var destination = cities.firstOrNull { it.geohash == destinationGeohash }?.let {
                        CityLocationMapper.toSearchLocation(it)
                    }
                    if (destination == null) {
                        destination = nonGeohashLocations.firstOrNull { it.id == destinationId }
                    }

                    // An endpoint with no match keeps its original value, which fails the check
                    // below unless it was already a FullLocation.
                    val lookedUpSearchParameters = searchParameters.copy(
							origin = origin ?: searchParameters.origin,
							destination = destination ?: searchParameters.destination)
					if (lookedUpSearchParameters.origin is SearchLocation.FullLocation && lookedUpSearchParameters.destination is SearchLocation.FullLocation) {
                        persistSearchParameters(lookedUpSearchParameters)
                        lookedUpSearchParameters
                    } else {
                        // The same InvalidSearchParameters object is logged and then thrown; the
                        // throw inside map becomes the Single's error, and nothing is persisted.
                        logError(logger, "ValidateAndEnhanceSearchParamsUseCase", InvalidSearchParameters, InvalidSearchParameters.message!!)
                        throw InvalidSearchParameters
                    }
                }.firstOrError()
    }
}
