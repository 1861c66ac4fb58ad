/*
 * Converts a GetPurchaseResponse network model into a domain Purchase. The map override casts its
 * input and hands it to toPurchase. toPurchase gets trips from the injected trip mapper and sorts
 * them by first-leg departure. It resolves each ticket item to a segment of its trip, then
 * converts charges, refunds, bundle, ancillaries, discount and installments. Missing trips and
 * extra discount codes are logged through the injected logger, not thrown.
 */
package com.raldevio.android.domain.mappers

import app.logging.Logger
import app.time.DateTimeParser
import app.functions.Mapper
import com.raldevio.android.api.network.models.GetPurchaseResponse
import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.AppliedDiscountCode
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.PurchaseInstallments
import com.raldevio.android.domain.models.PurchaseTrackingData
import com.raldevio.android.domain.models.PurchaseTrip
import com.raldevio.android.domain.models.PurchasedAncillary
import com.raldevio.android.domain.models.TicketBundle
import comparison.compareDepartureTimes

/**
 * The trip mapper receives the whole response, and its result is cast to an Iterable of
 * PurchaseTrip.
 */
class GetPurchaseResponseMapper(private val purchaseTripResponseMapper: Mapper<in Any, *>, private val dateParser: DateTimeParser, private val logger: Logger)
    : Mapper<Any, Purchase> {

    /**
     * Only logged here, when a purchase carries more than one discount; the first discount is
     * still mapped.
     */
    object MultipleDiscountCodesApplied : Throwable("Multiple discount codes applied while only one is supported by this client")
    /**
     * Only logged here, when a ticket's trip id is missing from the response's trips map, and that
     * ticket is dropped.
     */
    class TripNotAvailableForTicketDepartureId(purchaseId: Long, departureId: String) : Throwable("There was no trip on purchase id $purchaseId for ticket id $departureId")

    fun toPurchase(objectToMap: GetPurchaseResponse): Purchase {
        val id = objectToMap.id
        val uuid = objectToMap.uuid
        val state = objectToMap.state

        val email = objectToMap.purchaser.email

        val trips = purchaseTripResponseMapper.map(objectToMap) as Iterable<PurchaseTrip>
        /**
         * Sorting calls first() on each trip's legs, so a trip with no legs makes the sort throw.
         */
        val sortedTrips = trips.sortedWith(DepartureTimeComparator())

        val charges = Price(objectToMap.charges.amount, objectToMap.charges.currency)

        /**
         * Each TICKET item is cast to Ticket and matched to its trip by id. Unmatched tickets
         * become null and are filtered out, so the result can hold fewer tickets than there are
         * ticket items.
         */
        val tickets = objectToMap
                .items
                .filter { it.itemType == PurchaseItemType.TICKET }
                .map {
                    val ticket = it as PurchaseItemResponse.Ticket
                    val trip = objectToMap.trips[ticket.trip.id]
                    if (trip == null) {
                        val tripNotAvailableForTicketDepartureId = TripNotAvailableForTicketDepartureId(objectToMap.id, ticket.trip.id)
                        logError(logger, "GetPurchaseResponseMapper", tripNotAvailableForTicketDepartureId, tripNotAvailableForTicketDepartureId.message!!)
                        return@map null
                    } else {
                        // Only the ticket's first segment id is used. first() throws
                        // NoSuchElementException if segmentIds is empty or if no segment has that
                        // id.
                        return@map trip.segments.first {
                            it.id == ticket.trip.segmentIds.first()
                        }.let {
                            ticket.toTicket(it)
                        }
                    }
                }.filterNotNull()

        /**
         * Sums every billed total and labels the sum with the first entry's currency; for example,
         * amounts 10 and 15 give 25. An empty list gives null.
         */
        val billedTotal = if (objectToMap.billedTotals.isNotEmpty()) {
            val totalBilledAmount = objectToMap.billedTotals.sumOf { it.amount }
            val billedTotalPrice = Price(
                    totalBilledAmount,
                    objectToMap.billedTotals.first().currency
            )
            billedTotalPrice
        } else {
            null
        }
        /**
         * Null unless there is both a cancellation state and a refunded amount.
         */
        val refundedAmount = objectToMap.cancellationState?.refundedAmount?.let {
            Price(
                    it.amount,
                    it.currency
            )
        }
        val completedAt = objectToMap.completedAt?.let { dateParser.parse(it) }
        val cancellationState = objectToMap.cancellationState?.cancellationState
        val ticketsStatus = objectToMap.ticketsState
        val credits = objectToMap.purchaseReward?.let { it.toCreditsReward() }
        val trackingData = objectToMap.stats?.let {
            PurchaseTrackingData(Price(it.customerValue.amount, it.customerValue.currency), it.customerValueCad, it.gmvValueCad)
        }

        /**
         * A bundle is built only when googlePassJwt is present and non-empty; a null bundle, a
         * null jwt or an empty jwt each give null.
         */
        val bundle = objectToMap.ticketBundle?.let {
            it.googlePassJwt?.let { jwt ->
                if(jwt.isNotEmpty()) {
                    TicketBundle(
                        googleJwt = it.googlePassJwt!!,
                        pdfUrl = it.pdfUrl
                    )
                } else {
                    null
                }
            }
        }

        /**
         * Each CFAR ancillary item keeps its title, cutoff-to-departure hours and terms link.
         */
        val cfars = objectToMap.items.filterIsInstance<PurchaseItemResponse.Ancillary.CFAR>().map {
            PurchasedAncillary.CFAR(
                title = it.ancillaryDetails.displayData.title,
                cutOffToDepartureDateInHours = it.ancillaryDetails.policies.cutoffTo,
                termsUrl = it.ancillaryDetails.policies.termsAndConditionsLink
            )
        }
        val creditType = objectToMap.cancellationState?.creditType
        /**
         * Redeemed credits use the charges currency.
         */
        val creditsRedeemed = Price(objectToMap.charges.redeemedCredits, objectToMap.charges.currency)

        val purchaserId = objectToMap.purchaser.id
        /**
         * Only the first discount is mapped. With two or more, the error is logged with the
         * purchase id and the first is still used; with none, the result is null.
         */
        val appliedDiscountCode = objectToMap.discounts.firstOrNull()?.let {
            if (objectToMap.discounts.size > 1) {
                logError(logger, "GetPurchaseResponseMapper", MultipleDiscountCodesApplied, "Multiple discount codes applied on purchase id %s", objectToMap.id)
            }
            AppliedDiscountCode(
                    code = it.code,
                    discount = Price(it.amount, it.currency)
            )
        }
        /**
         * The installment price uses the charges currency, because only quantity and amount come
         * from the installments object.
         */
        val installments = objectToMap.charges.installments?.let {
            PurchaseInstallments(
                quantity = it.quantity,
                Price(amount = it.amount, currency = objectToMap.charges.currency)
            )
        }
        return Purchase(id, uuid, state, email, sortedTrips, charges, tickets, billedTotal, refundedAmount, completedAt, cancellationState, ticketsStatus, credits, trackingData, bundle, cfars, creditType, creditsRedeemed, purchaserId, appliedDiscountCode, installments)
    }

    /**
     * Generic entry point; any input that is not a GetPurchaseResponse fails the cast with
     * ClassCastException.
     */
    override fun map(objectToMap: Any): Purchase {
        return toPurchase(objectToMap as GetPurchaseResponse)
    }

    class DepartureTimeComparator : Comparator<PurchaseTrip> {

        /**
         * Orders trips by the departure time of each trip's first leg, as compareDepartureTimes
         * ranks them.
         */
        override fun compare(o1: PurchaseTrip, o2: PurchaseTrip): Int {
            return compareDepartureTimes(o1.trip.legs.first().departureTime, o2.trip.legs.first().departureTime)
        }
    }

}
