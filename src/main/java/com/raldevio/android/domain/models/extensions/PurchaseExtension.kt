/*
 * Answers questions about a purchase's first trip: whether its first leg departs after the
 * service's current time, which city a leg arrives in, and whether a leg takes only claim or
 * voucher tickets. The leg lookups index straight into the first trip, so they need a purchase
 * with a trip and a valid leg index.
 */
package com.raldevio.android.domain.models.extensions

import app.time.DateTimeService
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.domain.models.Purchase

/** A purchase is upcoming while its first leg has not departed yet. */
fun Purchase.isUpcomingTrip(dateTimeService: DateTimeService): Boolean =
    trips.firstOrNull()?.trip?.legs?.firstOrNull()?.departureTime?.isAfter(dateTimeService.now()) ?: false

/** The city the given leg of the first trip arrives in. */
fun Purchase.getDestination(legIndex: Int): String = trips.first().trip.legs[legIndex].destinationLocation.cityName

/** Whether every segment of the given leg of the first trip accepts only tickets of [type]. */
private fun Purchase.acceptsOnly(legIndex: Int, type: TicketType): Boolean =
    trips.first().trip.legs[legIndex].ticketTypesAcceptedForAllSegments.let { it.isNotEmpty() && it.all { accepted -> accepted == type } }

/**
 * A leg with an empty accepted-types list gives false, because acceptsOnly needs at least one
 * entry.
 */
fun Purchase.hasClaimTicketsOnly(legIndex: Int): Boolean = acceptsOnly(legIndex, TicketType.CLAIM)

fun Purchase.hasVoucherTicketsOnly(legIndex: Int): Boolean = acceptsOnly(legIndex, TicketType.VOUCHER)
