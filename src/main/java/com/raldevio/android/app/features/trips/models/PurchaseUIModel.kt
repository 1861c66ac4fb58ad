/*
 * Holds what the trip screens show about one purchase as a parcelable value, and answers questions
 * about it by scanning the tickets list and a few other fields. No method changes state, so they
 * can be called in any order. Ticket-kind checks look at the Ticket subtype and, for reference and
 * unknown tickets, at ticketType.
 */
package com.raldevio.android.app.features.trips.models

import android.os.Parcelable
import androidx.annotation.Keep
import app.booking.ui.InfoBoxUiModel
import app.purchase.models.CreditsInformationUIModel
import app.purchase.models.DiscountCodeBannerUIModel
import app.purchase.models.RefundState
import app.purchase.models.ReferenceNumberUiModel
import app.purchase.models.TicketUiModel
import app.purchase.models.TransactionDetails
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Ticket
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
@Parcelize
data class PurchaseUIModel(
    val purchaseId: String,
    val purchaseUUID: String,
    val originName: String,
    val destinationName: String,
    val tripDetails: List<TripDetailsUIModel>,
    val userEmail: String,
    val totalPaid: Price,
    val year: String,
    val minimizedDate: String,
    val termsAndConditionsUrl: String?,
    val isDelayed: Boolean = false,
    val feedbackUrl: String? = null,
    val transactionDetails: TransactionDetails? = null,
    val destinationImageUrl: String? = null,
    val tickets: List<TicketUiModel>,
    val passengerCount: Int,
    val cancellationState: RefundState? = null,
    val refundPolicy: Policy<RefundPolicyType>? = null,
    val isRoundTrip: Boolean = false,
    val ticketsState: TicketsState? = TicketsState.UNKNOWN,
    val creditsInformation: CreditsInformationUIModel? = null,
    val discountCodeBanner: DiscountCodeBannerUIModel? = null,
    val referenceNumbersToShow: List<ReferenceNumberUiModel> = emptyList(),
    val isUpcomingTrip: Boolean = false,
    val googlePayJwtTicketBundle: String? = null,
    val cancellationButtonState: PurchaseButtonUIModel = PurchaseButtonUIModel.Hidden,
    val installmentsInfoBox: InfoBoxUiModel? = null
) : Parcelable {

    /**
     * All three conditions must hold, e.g. an upcoming trip with three tickets where one lacks a
     * pass gives false.
     */
    fun isSavingTicketsToPhoneAllowed(): Boolean {
        return isUpcomingTrip && hasGooglePayPassesOnly() && cancellationState !is RefundState.Success
    }

    // returns true only if the purchase has tickets and every ticket has a pass attached
    // returns false if passes are included but not every ticket in the purchase has a pass attached
    private fun hasGooglePayPassesOnly(): Boolean {
        // all() is true on an empty list, so the guard is what makes an empty purchase return
        // false.
        return if (tickets.isNotEmpty()) {
            tickets.all { it.ticket.googlePassJwt != null }
        } else false
    }

    fun getTicketsWithGooglePayPasses(): List<TicketUiModel> {
        return tickets.filter { ticketUiModel -> ticketUiModel.ticket.googlePassJwt != null }
    }

    /**
     * && binds tighter than ||, so each side pairs one subtype with CLAIM. With no tickets, all()
     * makes this true.
     */
    fun hasClaimTicketsOnly(): Boolean {
        return tickets.all { it.ticket is Ticket.ReferenceTicket && it.ticket.ticketType == TicketType.CLAIM || it.ticket is Ticket.UnknownTicket && it.ticket.ticketType == TicketType.CLAIM }
    }

    /**
     * Also true when tickets is empty.
     */
    fun hasSupplierEmailTicketsOnly(): Boolean {
        return tickets.all { it.ticket is Ticket.SupplierEmail }
    }

    fun hasNonSupplierEmailTickets(): Boolean {
        // Acts as the negation of hasSupplierEmailTicketsOnly, including false for an empty list.
        return tickets.find { it.ticket !is Ticket.SupplierEmail } != null
    }

    fun hasVoucherTicketsOnly(): Boolean {
        return tickets.all {
            it.ticket is Ticket.ReferenceTicket && it.ticket.ticketType == TicketType.VOUCHER || it.ticket is Ticket.UnknownTicket && it.ticket.ticketType == TicketType.VOUCHER
        }
    }

    /**
     * distinct keeps first-seen order, e.g. operators A, B, A give [A, B].
     */
    fun getOperatorsWithSupplierEmailTicket(): List<String> {
        return tickets
            .filter { ticket -> ticket.ticket is Ticket.SupplierEmail }
            .map { ticket -> ticket.operatorName }
            .distinct()
    }

    /**
     * Tickets without a reference number are skipped; true only if at least one remains and each
     * appears in referenceNumbersToShow. Ticket numbers {R1, R2} against shown {R1} give false,
     * while extra shown numbers don't matter.
     */
    fun shouldShowAllTicketsReferenceNumbers(): Boolean {
        val ticketsReferenceNumbers = tickets.mapNotNull { it.ticket.referenceNumber }.toSet()
        val refReferenceNumbers = referenceNumbersToShow.map { it.referenceNumber }.toSet()

        return ticketsReferenceNumbers.isNotEmpty() && ticketsReferenceNumbers.all { it in refReferenceNumbers }
    }

    fun hasSupplierEmailTickets(): Boolean {
        val hasSupplierEmailTicket = tickets.find { it.ticket is Ticket.SupplierEmail } != null
        // A delayed purchase reports false even when supplier email tickets exist.
        return hasSupplierEmailTicket && !isDelayed
    }

    fun hasRelevantCreditsInfo(): Boolean {
        // A null creditsInformation gives false through the safe calls; either earned or redeemed
        // being present is enough.
        return creditsInformation?.creditsEarned != null || creditsInformation?.creditsRedeemed != null
    }
}
