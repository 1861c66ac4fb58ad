package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.udm.FixedPricesResponse
import com.raldevio.android.api.network.models.udm.PriceGroupOptionResponse
import com.raldevio.android.api.network.models.udm.SearchedTripResponse
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.PricesPerPassenger
import com.raldevio.android.domain.models.TripPricesBreakdown
import money.MoneyUtils

// Pure mapping functions for price calculations.
// Each function encodes the rules for aggregating price data from API responses into domain models.

fun tripKey(response: SearchedTripResponse): String = buildTripKey(response)

/**
 * Public entry point for [buildPassengerPrices].
 */
fun mapPrices(
    response: PriceGroupOptionResponse,
    priceId: String,
    currency: String,
    segmentIds: List<String>,
    filterOption: String?
): List<PricesPerPassenger> = buildPassengerPrices(response, priceId, currency, segmentIds, filterOption)

/**
 * Public entry point for [sumBreakdowns].
 */
fun totalBreakdown(
    passengersPrices: List<PricesPerPassenger>,
    currency: String
): TripPricesBreakdown = sumBreakdowns(passengersPrices, currency)

/**
 * Public entry point for [sumFixedPrices].
 */
fun fixedPricesTotal(prices: FixedPricesResponse): Double = sumFixedPrices(prices)

// ---- NON-EXPORTED IMPLEMENTATION DETAILS --------------------------------

/**
 * Builds a composite key for a searched trip from the last leg's first and last segments.
 * Combines operator, origin, destination, departure time, and arrival time with no separator;
 * arrivalTime may be empty. Returns an empty key when origin or destination is missing.
 */
private fun buildTripKey(response: SearchedTripResponse): String {
    // Only the last trip leg is used, so on a multi-leg trip the key describes the final leg
    // alone; an empty tripLegs or segmentIds list throws NoSuchElementException.
    val firstSegmentId = response.tripLegs.last().segmentIds.first()
    val lastSegmentId = response.tripLegs.last().segmentIds.last()
    // first throws if no segment carries the id, so every leg segment id must be present in
    // segments.
    val firstSegment = response.segments.first { it.id == firstSegmentId }
    val lastSegment = response.segments.first { it.id == lastSegmentId }
    val operator = firstSegment.operator.id
    val origin = firstSegment.origin._id
    val destination = lastSegment.destination._id
    val departureTime = firstSegment.departureTime.timestamp
    val arrivalTime = lastSegment.arrivalTime?.timestamp
    // The null check comes after every lookup, so a missing segment still throws even when the key
    // would have been empty.
    if (origin == null || destination == null) return ""
    // Parts are joined with no separator, e.g. operator "A", origin "B", destination "C" gives
    // "ABC" before the times; different splits of the same text yield the same key.
    return "$operator$origin$destination$departureTime${arrivalTime ?: ""}"
}

/**
 * Converts per-passenger raw price data from API format into domain [PricesPerPassenger] values.
 * When [globalClassId] is provided, picks the first ticket option containing that class in its
 * segment-to-class mapping restricted to [segmentIds]. Otherwise picks the option by [priceId].
 * All amounts are converted with [MoneyUtils.toAmount].
 * @param response Raw price group response containing per-passenger ticket categories and options.
 * @param priceId Identifier for the specific ticket option used when [globalClassId] is null.
 * @param currency Currency code.
 * @param segmentIds Included segment identifiers used to find the matching ticket class.
 * @param globalClassId Optional class identifier to pick the ticket option.
 */
private fun buildPassengerPrices(
    response: PriceGroupOptionResponse,
    priceId: String,
    currency: String,
    segmentIds: List<String>,
    globalClassId: String? = null,
): List<PricesPerPassenger> =
    response.passengers.map { passengerPrices ->
        val price = if (globalClassId == null) {
            // Every passenger must have an option with this id, or first throws and the whole
            // mapping fails.
            passengerPrices.ticketOptions.first { it.id == priceId }.price
        } else {
            // An option matches when any of its segments that lie within segmentIds maps to
            // globalClassId; the earliest match wins, and no match throws.
            passengerPrices.ticketOptions.first { ticketOptionPrices ->
                ticketOptionPrices.segmentToClassMapping
                    .filter { segmentIds.contains(it.key) }
                    .values
                    .contains(globalClassId)
            }.price
        }
        // One entry per passenger in response order, each carrying the category of that passenger.
        PricesPerPassenger(
            category = passengerPrices.category,
            total = Price(MoneyUtils.toAmount(price.total), currency),
            breakdown = TripPricesBreakdown(
                base = Price(MoneyUtils.toAmount(price.breakdown.base), currency),
                taxes = Price(MoneyUtils.toAmount(price.breakdown.taxes), currency),
                supplierFees = Price(MoneyUtils.toAmount(price.breakdown.supplierFees), currency),
                raldevioFees = Price(MoneyUtils.toAmount(price.breakdown.raldevioFees), currency)
            )
        )
    }

/**
 * Sums all price breakdown components across a list of passenger prices.
 * Stateless; returns a new [TripPricesBreakdown] aggregate.
 * @param passengersPrices list of per-passenger prices to sum.
 * @param currency currency code applied to all summed amounts.
 */
private fun sumBreakdowns(
    passengersPrices: List<PricesPerPassenger>,
    currency: String,
): TripPricesBreakdown {
    // Every passenger must have a breakdown, or the !! throws; an empty list gives four zero
    // amounts.
    val base = Price(passengersPrices.sumOf { it.breakdown!!.base.amount }, currency)
    val taxes = Price(passengersPrices.sumOf { it.breakdown!!.taxes.amount }, currency)
    val supplierFees = Price(passengersPrices.sumOf { it.breakdown!!.supplierFees.amount }, currency)
    val raldevioFees = Price(passengersPrices.sumOf { it.breakdown!!.raldevioFees.amount }, currency)
    return TripPricesBreakdown(base = base, taxes = taxes, supplierFees = supplierFees, raldevioFees = raldevioFees)
}

/**
 * Sums all fixed-price components into a single total amount.
 * Stateless; returns the sum of base, taxes, supplier fees, and raldevio fees.
 * @param prices fixed prices response to aggregate into a total.
 */
private fun sumFixedPrices(
    prices: FixedPricesResponse,
): Double =
    prices.base + prices.taxes + prices.supplierFees + prices.raldevioFees
