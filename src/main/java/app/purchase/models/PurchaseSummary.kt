/*
 * Builds styled summary text from destination names, and maps a purchase UI model to its details
 * model. The summary is a plural-aware quantity label, the destinations joined by commas in bold,
 * a note, a blank line and a footer.
 */
package app.purchase.models

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.domain.models.Ticket
import app.di4.CheckoutStrings
import app.di4.ResourceIds

fun summarize(context: Context, destinationList: List<String>): CharSequence {
    return buildSummary(context, destinationList)
}

private fun buildSummary(context: Context, destinationList: List<String>): CharSequence {
    return SpannableStringBuilder().apply {
        // The plural form is chosen from the number of destinations, not from any other count.
        val quantityLabel = context.resources.getQuantityString(
            CheckoutStrings.quantityLabel,
            destinationList.size
        )
        append(quantityLabel).append(" ")

        // The offsets are taken around the joined names so that only they are bold; an empty list
        // gives start equal to end, so the span covers nothing.
        val start = length
        append(destinationList.joinToString(separator = ", "))
        val end = length
        // INCLUSIVE_EXCLUSIVE makes text inserted at start become bold, while text appended at end
        // does not.
        setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        append(". ").append(context.getString(ResourceIds.summaryNote)).append("\n\n")

        append(
            context.getString(ResourceIds.summaryFooter)
        )
    }
}

/**
 * Converts the purchase into its details UI model.
 */
fun PurchaseUIModel.toPurchaseDetails() = PurchaseDetailsUIModel(
    purchaseId,
    totalPaid,
    transactionDetails,
    referenceNumbersToShow,
    operatorNames = if (tripDetails.isNotEmpty() && tripDetails.first().legs.isNotEmpty()) {
        // Operator names come only from the first leg of the first trip; the two emptiness checks
        // above keep first() from throwing.
        tripDetails.first().legs.first().departureHeader.operators.map { it.name }
    } else emptyList(),
    cancellationState,
    creditsInformation,
    discountCodeBanner,
    cancellationButtonState,
    isDelayed,
    ticketsState,
    hasSupplierEmailTickets(),
    hasAllSupplierEmailTickets = tickets.all { it.ticket is Ticket.SupplierEmail },
    userEmail,
    isSavingTicketsToPhoneAllowed(),
    installmentsInfoBox
)
