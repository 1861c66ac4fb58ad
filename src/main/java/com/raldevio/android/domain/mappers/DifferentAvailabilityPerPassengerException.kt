/*
 * Throwable naming a ticket option id whose availability differs between passengers.
 */
package com.raldevio.android.domain.mappers

internal class DifferentAvailabilityPerPassengerException(ticketOptionId: String) :
        Throwable("There is different availability per passenger for the same ticket option id: $ticketOptionId")
