/*
 * Converts purchase responses into domain rewards and tickets through two public extension
 * functions that delegate to private builders. Credits become a Price plus an optional
 * wallet-currency Price. Each ticket is classified into exactly one Ticket subtype, using its own
 * fields and the ticket types of the segment passed in. The operator name always comes from that
 * segment.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.PurchaseRewardResponse
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.TripSegmentResponse
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Ticket

fun PurchaseRewardResponse.toCreditsReward() =
    buildCreditsReward(this)

/**
 * The segment passed here supplies the operator name and the ticket types used for classification;
 * the ticket itself supplies every other field.
 */
fun PurchaseItemResponse.Ticket.toTicket(displayData: TripSegmentResponse) =
    buildTicket(this, displayData)

private fun buildCreditsReward(
    response: PurchaseRewardResponse
): CreditsReward {
    // amountInWalletCurrency stays null when the response has no wallet-currency amount.
    return CreditsReward(
        amount = Price(
            amount = response.creditsEarned.amount,
            currency = response.creditsEarned.currency
        ),
        amountInWalletCurrency = response.creditsEarnedInWalletCurrency
            ?.let { Price(it.amount, it.currency) }
    )
}

private fun buildTicket(
    ticket: PurchaseItemResponse.Ticket,
    response: TripSegmentResponse,
): Ticket {

    val operatorName = response.operator.displayName

    // Branches are tried in order, so a pdf URL wins over everything: a ticket with both a pdf and
    // a reference on a supplier-email segment still becomes a PdfTicket. With no pdf but a
    // reference, SUPPLIER_EMAIL in the segment types gives SupplierEmail, and its absence gives
    // ReferenceTicket. With no pdf and no reference, the result is UnknownTicket.
    return when {
        ticket.urls.pdf != null -> {
            // In every branch, passenger names default to empty strings and the wheelchair flag
            // defaults to false.
            Ticket.PdfTicket(
                id = ticket.id,
                passengerFirstName = ticket.passenger.firstName.orEmpty(),
                passengerLastName = ticket.passenger.lastName.orEmpty(),
                passengerCategory = ticket.passenger.category,
                passengerAge = ticket.passenger.age,
                needsWheelChair = ticket.passenger.wheelchair ?: false,
                googlePassJwt = ticket.urls.googlePassJwt,
                operatorName = operatorName,
                segmentIds = ticket.trip.segmentIds,
                pdfUrl = ticket.urls.pdf!!,
                referenceNumber = ticket.reference,
                cancellationVoucherReference = ticket.cancellationVoucherReference
            )
        }

        // This is the only branch that drops the ticket's googlePassJwt. It requires a reference,
        // so a supplier-email segment whose ticket has no reference falls through to the later
        // branches.
        response.ticketTypes.contains(TicketType.SUPPLIER_EMAIL) && ticket.reference != null -> {
            Ticket.SupplierEmail(
                id = ticket.id,
                passengerFirstName = ticket.passenger.firstName.orEmpty(),
                passengerLastName = ticket.passenger.lastName.orEmpty(),
                passengerCategory = ticket.passenger.category,
                passengerAge = ticket.passenger.age,
                needsWheelChair = ticket.passenger.wheelchair ?: false,
                googlePassJwt = null,
                operatorName = operatorName,
                segmentIds = ticket.trip.segmentIds,
                referenceNumber = ticket.reference!!,
                cancellationVoucherReference = ticket.cancellationVoucherReference
            )
        }

        ticket.reference != null -> {
            // Unlike SupplierEmail, this subtype keeps the ticket's own ticketType.
            Ticket.ReferenceTicket(
                id = ticket.id,
                passengerFirstName = ticket.passenger.firstName.orEmpty(),
                passengerLastName = ticket.passenger.lastName.orEmpty(),
                passengerCategory = ticket.passenger.category,
                passengerAge = ticket.passenger.age,
                needsWheelChair = ticket.passenger.wheelchair ?: false,
                googlePassJwt = ticket.urls.googlePassJwt,
                operatorName = operatorName,
                segmentIds = ticket.trip.segmentIds,
                referenceNumber = ticket.reference!!,
                ticketType = ticket.ticketType,
                cancellationVoucherReference = ticket.cancellationVoucherReference
            )
        }

        else -> {
            // This branch is reached only when there is neither a pdf URL nor a reference, which
            // is why referenceNumber is null.
            Ticket.UnknownTicket(
                id = ticket.id,
                passengerFirstName = ticket.passenger.firstName.orEmpty(),
                passengerLastName = ticket.passenger.lastName.orEmpty(),
                passengerCategory = ticket.passenger.category,
                passengerAge = ticket.passenger.age,
                needsWheelChair = ticket.passenger.wheelchair ?: false,
                googlePassJwt = ticket.urls.googlePassJwt,
                operatorName = operatorName,
                segmentIds = ticket.trip.segmentIds,
                ticketType = ticket.ticketType,
                referenceNumber = null,
                cancellationVoucherReference = ticket.cancellationVoucherReference
            )
        }
    }
}
