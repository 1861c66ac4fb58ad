/*
 * Converts a purchase response into a list of domain purchase trips, one per value in the
 * response's trips map. The injected leg mapper builds each trip's legs. The passenger count and
 * the per-leg class and fare selections come from the ticket items in the response. When no
 * ticket, class or fare is found, an error is logged and the affected fields fall back to empty
 * values or default terms.
 */
package com.raldevio.android.domain.mappers

import app.logging.Logger
import app.functions.Mapper
import com.raldevio.android.api.network.models.GetPurchaseResponse
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.PurchaseTripResponse
import com.raldevio.android.domain.models.ClassAndFare
import com.raldevio.android.domain.models.ClassSelection
import com.raldevio.android.domain.models.PurchaseTrip
import com.raldevio.android.domain.models.Terms
import com.raldevio.android.domain.models.Trip
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.core.logging.logError

class PurchaseTripMapper(private val tripLegsResponseMapper: Mapper<in Any, *>, private val logger: Logger) : Mapper<Any, Any> {

    /**
     * The input is cast to GetPurchaseResponse, so any other type throws ClassCastException; the
     * result is a List of PurchaseTrip typed as Any.
     */
    override fun map(objectToMap: Any): Any {
        return toPurchaseTrips(objectToMap as GetPurchaseResponse)
    }

    fun toPurchaseTrips(objectToMap: GetPurchaseResponse): List<PurchaseTrip> {
        val tickets = objectToMap.items.filterIsInstance<PurchaseItemResponse.Ticket>()
        // The passenger count is computed from all tickets, not per trip, so every trip gets the
        // same count. For example, tickets with segment lists [a,b], [a,b] and [c] give 2, because
        // only exact matches with the first ticket's list are counted.
        return objectToMap.trips.values.map { tripResponse ->
            PurchaseTrip(
                trip = Trip(id = tripResponse.id,
                            legs = tripLegsResponseMapper.map(tripResponse) as List<TripLeg>,
                            // Number of tickets sharing the segments of the first ticket
                            numberOfPassengers = if (tickets.isEmpty()) 0 else tickets.first().let { firstTicket -> tickets.count { it.trip.segmentIds == firstTicket.trip.segmentIds } }
                ),
                classAndFareSelections = buildClassAndFareByLeg(tripResponse, objectToMap.items.filterIsInstance<PurchaseItemResponse.Ticket>())
            )
        }
    }

    private fun buildClassAndFareByLeg(tripResponse: PurchaseTripResponse,
                                       eTickets: List<PurchaseItemResponse.Ticket>): Map<Int, ClassAndFare> {
        val classAndFareByLeg: MutableMap<Int, ClassAndFare> = mutableMapOf()
        // For each leg, the ticket used is the first one sharing at least one segment id with that
        // leg.
        tripResponse.tripLegs.forEach { tripLeg ->
            var ticket = eTickets.filter { eTicket ->
                eTicket.trip.segmentIds.any { segmentId -> tripLeg.segmentIds.contains(segmentId) }
            }.firstOrNull()
            if (ticket == null) {
                logger.logError(tag = "PurchaseTripMapper", throwable = NoTicketFoundForPurchase, message = NoTicketFoundForPurchase.message!!)
            }
            val classes = ticket?.passenger?.selectedClasses
            if (classes.isNullOrEmpty()) {
                logger.logError(tag = "PurchaseTripMapper", throwable = NoClassFoundForLegInPurchase, message = NoClassFoundForLegInPurchase.message!!)
            }

            // Only the trip's classes whose ids appear among the ticket's selected class ids are
            // kept; with no ticket or no selected classes the list is empty.
            val classesToInclude = tripResponse.classes.filter { cls -> (classes?.map { it.classId } ?: emptyList()).contains(cls.id) }

            // Amenities are those common to every included class: {wifi, power} and {wifi} give
            // [wifi], and no included classes give an empty list.
            val amenities = classesToInclude
                .map { it.amenities.toSet() }
                .reduceOrNull { amenitiesSet1, amenitiesSet2 -> amenitiesSet1.intersect(amenitiesSet2) }?.toList() ?: emptyList()

            val fareId = ticket?.fareId
            val fare = tripResponse.fares.firstOrNull { it.id == fareId }
            if (fare == null) {
                logger.logError(tag = "PurchaseTripMapper", throwable = NoFareFoundForLegInPurchase, message = NoFareFoundForLegInPurchase.message!!)
            }
            // Each selected class is destructured into segment id and class id, and its display
            // name is taken from the matching included class.
            val selections = classes?.map {
                val (segmentId, classId) = it
                ClassSelection(
                    segmentId = segmentId,
                    classId = classId,
                    className = classesToInclude.first { clss -> clss.id == classId }.name,
                    ticketOptionId = ""
                )
            } ?: emptyList()
            // A leg is displayable when no classes are included or when every included class is
            // reviewed.
            val classAndFare = ClassAndFare(
                classSelections = selections,
                fareId = fare?.id ?: "",
                fareName = fare?.name ?: "",
                terms = fare?.terms?.let { terms ->
                    TermsResponseMapper.mapTerms(terms, ticket?.ticketType, logger)
                } ?: Terms(),
                amenities = amenities,
                isDisplayable = classesToInclude.isEmpty() || classesToInclude.all { it.reviewed }
            )
            // Entries are keyed by leg number, so a later leg with the same number replaces an
            // earlier one.
            classAndFareByLeg[tripLeg.leg] = classAndFare
        }
        return classAndFareByLeg
    }
}
