/*
 * Builds the class and fare models for the leg being picked from a searched trip and the current
 * search session. map accepts only a SearchedTrip and throws on anything else, null included.
 * mapClasses reads the leg index and passenger count from SearchSessionStore, and mapFare turns
 * each fare into a FareUIModel through the two injected mappers and the terms helpers.
 */
package com.raldevio.android.app.features.results.mappers

import android.os.Parcelable
import app.device.LocaleProvider
import app.functions.Mapper
import app.model2.AnnotationStyles
import app.model2.ClassUIModel
import app.model2.FareUIModel
import app.model2.LuggagePolicyUIModel
import app.presentation.terms.annotationStyle
import app.presentation.terms.annotationTitle
import app.presentation.terms.buildCustomDisclaimers
import app.presentation.terms.exchangePolicyItems
import app.presentation.terms.pickAnnotation
import app.presentation.terms.refundPolicySections
import app.resources3.ResourceProvider
import app.search.SearchSessionStore
import com.raldevio.android.domain.models.ClassFareOptions
import com.raldevio.android.domain.models.SearchedTrip
import unnamed.toAmenityItem

/**
 * Maps a searched trip to the classes and fares of the leg being picked (ClassFareSelection): fares
 * cheapest first, grouped by the class of their first segment.
 */
class SearchedTripMapper(
    private val luggagePoliciesMapper: Mapper<Any?, Any?>,
    private val termsItemUIModelMapper: Mapper<Any?, Any?>,
    private val searchFlowRepository: SearchSessionStore,
    private val resources: ResourceProvider,
    private val localeProvider: LocaleProvider,
) : Mapper<Any?, Any?> {
    override fun map(o: Any?): Any? = mapClasses(o as SearchedTrip)

    fun mapClasses(trip: SearchedTrip): List<ClassUIModel> {
        // The number of legs already chosen is used as the index of the leg now being picked: 0
        // selects the first leg, 1 the second.
        val legIndex = searchFlowRepository.selectedLegCount
        // Defaults to one passenger when no search params are set.
        val passengers = searchFlowRepository.selectedSearchParams?.passengers?.size ?: 1
        // Empty when the leg or its first segment is missing.
        val operatorName = trip.trip.legs.getOrNull(legIndex)?.segments?.firstOrNull()?.operator?.displayName.orEmpty()
        // groupBy keeps first-appearance order, so classes come in order of their cheapest fare
        // and fares stay cheapest first within a class; fares without a class selection group
        // under a null name.
        return trip.getFaresSortedByPrice(legIndex)
            .groupBy { it.classSelections.firstOrNull()?.className }
            .map { (className, fares) -> ClassUIModel(className, fares.map { mapFare(trip, it, passengers, operatorName) }) }
    }

    /**
     * Needs at least one class selection, since first() throws on an empty list. The mapper
     * results are cast to the expected types. Seat check example: with 3 passengers, 2 available
     * seats give false and 3 give true.
     */
    @Suppress("UNCHECKED_CAST")
    private fun mapFare(trip: SearchedTrip, fare: ClassFareOptions, passengers: Int, operatorName: String) = FareUIModel(
        tripId = trip.trip.id,
        classId = fare.classSelections.first().classId,
        fareId = fare.fareId,
        name = fare.fareName,
        amenities = fare.amenities.mapNotNull { it.toAmenityItem(resources) },
        refundPolicies = fare.terms.refundPolicySections(resources, operatorName),
        exchangesPolicies = fare.terms.exchangePolicyItems(resources),
        luggagePolicy = luggagePoliciesMapper.map(fare.terms.luggagePolicy) as LuggagePolicyUIModel,
        boardingRequirements = termsItemUIModelMapper.map(fare.terms.boardingRequirements) as List<Parcelable>,
        additionalRequirementsUrl = fare.terms.boardingRequirements.additionalRequirementsLink,
        // A fare with no seat count is taken to have room for everyone.
        hasEnoughSeatsForAllPassengers = (fare.availableSeats ?: passengers) >= passengers,
        price = fare.fullPrices.total,
        decoration = fare.annotations.pickAnnotation()?.let {
            // Only the single annotation that pickAnnotation returns is used, and with none the
            // fare has no decoration.
            AnnotationStyles.FareDecoration(it.annotationStyle(), it.annotationTitle(resources))
        },
        customDisclaimersUIModel = fare.terms.buildCustomDisclaimers(localeProvider.locale, resources),
    )
}
