/*
 * Turns a SearchedTripResponse into a SearchedTrip that holds the mapped trip, fare options for
 * each leg, the sellable flag, the next-leg poll path and the trip key. The trip comes from the
 * injected tripMapper, and price-related annotations are read from the trip's first leg. For each
 * leg, groupFaresByLeg builds fare, class and ticket-option combinations from the response's
 * prices. Each combination becomes a ClassFareOptions with one PriceGroup per matching price. A
 * leg that yields no combination gets one option from buildFallbackFareOptions. Mutable locals
 * inside the lambdas collect seat counts and source names while each leg is mapped.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.udm.SearchedTripResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.ClassFareOptions
import com.raldevio.android.domain.models.ClassSelection
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.PriceGroup
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.Trip
import com.raldevio.android.domain.models.TripAnnotation
import com.raldevio.android.domain.models.TripPrices
import money.toLongAmount
import app.logging.Logger
import app.functions.Mapper

/**
 * The trip mapper's result is cast to Trip, so it must return a Trip for a SearchedTripResponse
 * input.
 */
class SearchedTripResponseMapper(
    private val tripMapper: Mapper<in Any, *>,
    private val logger: Logger
) : Mapper<Any, Any> {

    /**
     * Any input that is not a SearchedTripResponse fails the cast with a ClassCastException.
     */
    override fun map(o: Any): Any = toSearchedTrip(o as SearchedTripResponse)

    fun toSearchedTrip(objectToMap: SearchedTripResponse): SearchedTrip {
        // The whole response goes to tripMapper; if the result is not a Trip, the cast throws.
        val trip = tripMapper.map(objectToMap) as Trip
        // Annotations come from the first leg only, and first() throws when the trip has no legs.
        // These annotations are later filtered by class and fare for every leg.
        val tripPriceRelateds = trip.legs.first().annotations.filterIsInstance<TripAnnotation.PriceRelated>()

        val tripLegsFareOptions = groupFaresByLeg(
            searchedTripResponse = objectToMap,
            tripRelateds = tripPriceRelateds,
        )

        // Missing metadata or a null sellable value both give false.
        val isSellable = objectToMap.metadata?.sellable == true
        // This is null when metadata or its links are missing.
        val pollPath = objectToMap.metadata?.links?.pollNextLeg
        val tripKey = tripKey(objectToMap)

        return SearchedTrip(trip, tripLegsFareOptions, isSellable, pollPath, tripKey)
    }

    private fun groupFaresByLeg(
        searchedTripResponse: SearchedTripResponse,
        tripRelateds: List<TripAnnotation.PriceRelated>,
    ): Map<Int, List<ClassFareOptions>> {
        // Keys are leg.leg numbers, so two legs with the same number leave only the later leg's
        // options.
        val legWithClassFareOptions = mutableMapOf<Int, List<ClassFareOptions>>()

        // Exclude duplicate classes received and keep only the reviewed ones
        val uniqueClasses = searchedTripResponse.classes.toSet()
            .filter { it.reviewed }

        // Get all reviewed classes id to avoid unreviewed classes during class per segment filter
        val reviewedClassesId = uniqueClasses.map { it.id }

        // For each leg in trip
        searchedTripResponse.tripLegs.forEach { leg ->
            val segmentsForLeg = searchedTripResponse.segments
                .filter { leg.segmentIds.contains(it.id) }
            // Ticket type shared by every segment of the leg, null when the segments use different types
            val legTicketType = segmentsForLeg
                .flatMap { it.ticketTypes }
                .toSet()
                .singleOrNull()

            // Extract prices that are linked to current leg
            val pricesForCurrentLeg = searchedTripResponse.prices.filter { price ->
                price.segmentIds.any { leg.segmentIds.contains(it) }
            }

            // Get all fareIds, availabilityIds, classIds combination possible for this leg
            val matchingFareToAvailabilitiesAndClasses = pricesForCurrentLeg
                .flatMap { price ->
                    price.groupOptions.flatMap { groupOption ->
                        groupOption.fareIds.flatMap { fareId ->
                            // we need the segmentToClassMapping keyed by current leg segments
                            // this means we will have a different mapping for each leg
                            groupOption.passengers.first().ticketOptions
                                // ignore multi class option
                                .filter { ticketOption ->
                                    val segmentToClass = ticketOption.segmentToClassMapping
                                        .filterKeys { leg.segmentIds.contains(it) }
                                    // The single-class test looks only at this leg's segments, but
                                    // the reviewed test covers every segment of the ticket option.
                                    // For example, {s1: A, s2: B} on a leg holding only s1 passes
                                    // the first test, and both A and B must still be reviewed. An
                                    // option that maps none of the leg's segments has zero
                                    // distinct classes and is dropped.
                                    segmentToClass.values.distinct().size == 1 &&
                                        // ticket contains only reviewed classes
                                        ticketOption.segmentToClassMapping.values.all { reviewedClassesId.contains(it) }
                                }
                                .map { ticketOption ->
                                    val classIds = ticketOption.segmentToClassMapping
                                        // keep only the mapping keyed by current leg segments
                                        .filterKeys { leg.segmentIds.contains(it) }
                                        .values

                                    // The ticket option id serves as the availability id. The
                                    // values can repeat one class, for example [A, A] across two
                                    // segments, so the triples below are deduplicated.
                                    ticketOption.id to classIds
                                }
                                .distinct()
                                .flatMap { (availabilityId, classIds) ->
                                    classIds.map { classId ->
                                        Triple(fareId, classId, availabilityId)
                                    }.distinct()
                                }
                        }
                    }
                }.distinct()

            // Build fare options list for this leg
            val fareClassAvailabilityGroups = matchingFareToAvailabilitiesAndClasses.mapNotNull { (
                    fareId,
                    classId,
                    availabilityId,
                ) ->
                // Extract all prices for this fareId and classId combination
                val pricesMatchingClassAndFare = searchedTripResponse.prices
                    .filter { price ->
                        price.segmentIds.any { segmentId ->
                            segmentsForLeg.any { it.id == segmentId }
                        }
                    }.filter { price ->
                        price.groupOptions.any { option ->
                            option.fareIds.contains(fareId) &&
                                option.classIds.contains(classId)
                        }
                    }

                // This is set inside the map lambda below, so it holds the fewest seats of the
                // price groups once the map finishes.
                var availableSeats: Int? = null
                // Source names of every matching price are collected and deduplicated when the
                // option is built.
                val sources = mutableListOf<String>()
                // One PriceGroup is built per price that touches this leg and offers the fare and
                // class together.
                val pricesGroupedAndFiltered = pricesMatchingClassAndFare.map { priceGroup ->
                    priceGroup.sourceName?.let { sources.add(it) }

                    // first() cannot fail here, because the filter above kept only prices with
                    // such a group option.
                    priceGroup.groupOptions.first { groupOption ->
                        groupOption.fareIds.contains(fareId) &&
                            groupOption.classIds.contains(classId)
                    }.let { groupOption ->
                        // We may have multiple passenger with multiple availabilities
                        val availableSeatsList = groupOption.passengers.mapNotNull { passenger ->
                            passenger.ticketOptions.find { it.id == availabilityId }?.availableSeats
                        }.distinct()
                        // A disagreement between passengers is only logged and mapping goes on.
                        // For example, seats [3, 5] log the exception and 3 is used below.
                        if (availableSeatsList.size > 1) {
                            val exception = DifferentAvailabilityPerPassengerException(availabilityId)
                            logError(logger, "SearchedTripResponseMapper", exception, exception.message!!)
                        }
                        // Each price group can only lower this, so it ends up as the fewest seats
                        // of the matching prices, or null when none gives seats.
                        availableSeats = listOfNotNull(availableSeats, availableSeatsList.firstOrNull()).minOrNull()
                        // Prices are mapped for this ticket option, with the class id passed as
                        // the filter; the fallback path passes null instead.
                        val prices = mapPrices(
                            response = groupOption,
                            priceId = availabilityId,
                            currency = priceGroup.currency,
                            segmentIds = segmentsForLeg.map { it.id },
                            filterOption = classId,
                        )
                        // The total adds fixed prices to the four breakdown parts. For example,
                        // 2.00 fixed plus 10.00 base, 1.50 taxes, 0.50 supplier fees and 1.00
                        // raldevio fees gives 15.00, in the price group's currency.
                        val totalBreakdown = totalBreakdown(prices, priceGroup.currency)
                        // The id comes from the group option, but segmentIds are those of the
                        // whole price, which may reach beyond this leg. A null sourceName becomes
                        // an empty string.
                        PriceGroup(
                            id = groupOption.id,
                            segmentIds = priceGroup.segmentIds,
                            prices = TripPrices(
                                total = Price(
                                    amount = fixedPricesTotal(priceGroup.fixedPrices).toLongAmount() +
                                        totalBreakdown.base.amount + totalBreakdown.taxes.amount +
                                        totalBreakdown.supplierFees.amount + totalBreakdown.raldevioFees.amount,
                                    currency = priceGroup.currency,
                                ),
                                breakdown = totalBreakdown,
                                passengers = prices,
                            ),
                            sourceName = priceGroup.sourceName.orEmpty(),
                        )
                    }
                }

                // Need to check pricesGroupedAndFiltered cause filter operation could produce empty result
                if (pricesGroupedAndFiltered.isNotEmpty()) {
                    // first() throws when the response has no fare with this id.
                    val fare = searchedTripResponse.fares.first { it.id == fareId }
                    val tripClass = searchedTripResponse.classes.first { it.id == classId }

                    // The first class entry with this id decides. When duplicates carry different
                    // reviewed flags, a false flag drops the combination even though it passed the
                    // reviewed check above.
                    if (tripClass.reviewed) {
                        // Every segment of the leg gets the same class and ticket option id.
                        val classSelections = segmentsForLeg.map { segment ->
                            ClassSelection(
                                segmentId = segment.id,
                                classId = tripClass.id,
                                className = tripClass.name,
                                ticketOptionId = availabilityId,
                            )
                        }
                        // An annotation is kept when each of its classIds and fareIds is null or
                        // contains this combination's class or fare. Options from this path are
                        // always marked displayable.
                        ClassFareOptions(
                            classSelections = classSelections,
                            fareId = fare.id,
                            fareName = fare.name,
                            priceGroups = pricesGroupedAndFiltered,
                            amenities = tripClass.amenities,
                            terms = TermsResponseMapper.mapTerms(
                                termsResponse = fare.terms,
                                type = legTicketType,
                                logger = logger,
                            ),
                            annotations = tripRelateds.filter {
                                (it.classIds == null || it.classIds!!.contains(classId)) &&
                                    (it.fareIds == null || it.fareIds!!.contains(fareId))
                            },
                            availableSeats = availableSeats,
                            sources = sources.distinct(),
                            displayable = true,
                        )
                    } else {
                        // mapNotNull drops this combination.
                        null
                    }
                } else {
                    // No matching price produced a group, so mapNotNull drops the combination.
                    null
                }
            }

            // Every leg in tripLegs gets an entry: either these options or one fallback option.
            val classFareOptions = fareClassAvailabilityGroups
            // fall back to the first available options when no fare option could be built for this leg
            if (classFareOptions.isEmpty()) {
                // The fallback ignores the reviewed and single-class rules, so its option may span
                // several classes.
                val invalidClassFareOptions = buildFallbackFareOptions(
                    searchedTripResponse = searchedTripResponse,
                    tripLegIndex = leg.leg,
                )
                // The single fallback option is wrapped in a one-element list under the leg's
                // number.
                legWithClassFareOptions[leg.leg] = mutableListOf(invalidClassFareOptions)
            } else {
                legWithClassFareOptions[leg.leg] = classFareOptions
            }
        }

        // Keys are leg numbers rather than list positions.
        return legWithClassFareOptions
    }

    /**
     * Builds the fare options of a leg from the first group option and ticket option of each price linked to it.
     */
    private fun buildFallbackFareOptions(
        searchedTripResponse: SearchedTripResponse,
        tripLegIndex: Int,
    ): ClassFareOptions {
        // The leg is looked up by number; first() throws if none matches.
        val tripLeg = searchedTripResponse.tripLegs.first { it.leg == tripLegIndex }
        val legSegments = searchedTripResponse.segments.filter {
            tripLeg.segmentIds.contains(it.id)
        }
        val legTicketType = legSegments
            .flatMap { it.ticketTypes }
            .toSet()
            .singleOrNull()

        // A price belongs to the leg when any of its segments is one of the leg's segments, the
        // same rule as the main path.
        val pricesForCurrentLeg = searchedTripResponse.prices.filter { price ->
            price.segmentIds.any { tripLeg.segmentIds.contains(it) }
        }

        // These are overwritten on each price, so the returned option describes the last price's
        // first ticket option, with the fewest seats of them all. For prices, the loop keeps one
        // PriceGroup per price.
        var classSelections: Map<String, String> = emptyMap()
        var fareId = ""
        val sources = mutableListOf<String>()
        var availabilityId = ""
        var availableSeats: Int? = null
        // Each price takes its first group option, that option's first fare id, and the first
        // passenger's first ticket option; any empty list makes first() throw.
        val prices = pricesForCurrentLeg.map { pricedSegments ->
            val groupOption = pricedSegments.groupOptions.first()
            pricedSegments.sourceName?.let { sources.add(it) }
            fareId = groupOption.fareIds.first()
            groupOption.passengers.first().ticketOptions.first().run {
                classSelections = this.segmentToClassMapping
                availabilityId = this.id
                // Seats keep the minimum so far. For example, prices with 4, then null, then 2
                // seats end at 2.
                availableSeats = listOfNotNull(availableSeats, this.availableSeats).minOrNull()
            }

            // availabilityId was just set from this price's ticket option, so each group is priced
            // with its own option. Passing no class filter differs from the main path.
            val prices = mapPrices(
                response = groupOption,
                priceId = availabilityId,
                currency = pricedSegments.currency,
                segmentIds = tripLeg.segmentIds,
                filterOption = null,
            )
            // The total uses the same rule as the main path: fixed prices plus base, taxes,
            // supplier fees and raldevio fees.
            val totalBreakdown = totalBreakdown(prices, pricedSegments.currency)
            PriceGroup(
                id = groupOption.id,
                segmentIds = pricedSegments.segmentIds,
                prices = TripPrices(
                    total = Price(
                        amount = fixedPricesTotal(pricedSegments.fixedPrices).toLongAmount() + totalBreakdown.base.amount +
                            totalBreakdown.taxes.amount + totalBreakdown.supplierFees.amount + totalBreakdown.raldevioFees.amount,
                        currency = pricedSegments.currency,
                    ),
                    breakdown = totalBreakdown,
                    passengers = prices,
                ),
                sourceName = pricedSegments.sourceName.orEmpty(),
            )
        }

        // Only amenities shared by all selected classes are kept. For example, {wifi, power} and
        // {wifi} leave [wifi]; no matching class gives an empty list.
        val amenities = searchedTripResponse.classes
            .filter { classSelections.values.contains(it.id) }
            .map { it.amenities.toSet() }
            .reduceOrNull { set1, set2 -> set1.intersect(set2) }
            .orEmpty()
            .toList()

        // Despite its name, this value holds the fare with the last chosen fare id; first() throws
        // when no fare matches.
        val tripClass = searchedTripResponse.fares.first { it.id == fareId }
        // The fallback carries no annotations. It is displayable only when every selected class is
        // reviewed, and all() is true when no class matches.
        return ClassFareOptions(
            classSelections = classSelections.map { (segmentId, classId) ->
                ClassSelection(
                    segmentId = segmentId,
                    classId = classId,
                    className = searchedTripResponse.classes.first { it.id == classId }.name,
                    ticketOptionId = availabilityId,
                )
            },
            fareId = fareId,
            fareName = tripClass.name,
            priceGroups = prices,
            amenities = amenities,
            terms = TermsResponseMapper.mapTerms(
                termsResponse = tripClass.terms,
                type = legTicketType,
                logger = logger,
            ),
            annotations = emptyList(),
            availableSeats = availableSeats,
            sources = sources.distinct(),
            displayable = searchedTripResponse.classes.filter { classSelections.values.contains(it.id) }.all { it.reviewed },
        )
    }
}
