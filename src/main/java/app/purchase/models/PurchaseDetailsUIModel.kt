/*
 * Gathers what a purchase details screen shows and turns part of it into display text.
 * operatorsEmailMessage and cancellationBanner need a Context to load string resources, while
 * isCancellable is derived only from the stored fields. The banner choice depends on refundState
 * and, for a successful refund, on its credit type. The email message depends on how many operator
 * names there are.
 */
package app.purchase.models

import android.content.Context
import androidx.core.text.HtmlCompat
import app.booking.ui.InfoBoxUiModel
import app.di4.ResourceIds
import app.snackbar.SnackbarStyle
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.app.features.trips.models.PurchaseButtonUIModel
import com.raldevio.android.domain.models.Price

@ConsistentCopyVisibility
data class PurchaseDetailsUIModel internal constructor(
    val purchaseId: String,
    val totalPaid: Price,
    val transactionDetails: TransactionDetails?,
    val referenceNumbers: List<ReferenceNumberUiModel>,
    val operatorNames: List<String>,
    val refundState: RefundState?,
    val creditsInformation: CreditsInformationUIModel?,
    val discountCodeBanner: DiscountCodeBannerUIModel?,
    val cancellationState: PurchaseButtonUIModel,
    @get:JvmName("isDelayed")
    val isDelayed: Boolean,
    val ticketsState: TicketsState?,
    val hasSupplierEmailTickets: Boolean,
    val hasAllSupplierEmailTickets: Boolean,
    val userEmail: String,
    @get:JvmName("isSavingTicketsToPhoneAllowed")
    val isSavingTicketsToPhoneAllowed: Boolean,
    val installmentsInfoBox: InfoBoxUiModel? = null,
) {

    fun operatorsEmailMessage(context: Context): CharSequence {
        // With two or more operators the plural text shows only the email. With one operator the
        // singular text names it, and with an empty list the name falls back to an empty string.
        // Example: operatorNames = [A] gives the singular string with A and the bolded email.
        val rawMessage = if (operatorNames.size > 1) {
            context.getString(
                ResourceIds.purchase_tickets_delayed_emailed_message_plural,
                "<br/><b>$userEmail</b>",
            )
        } else {
            context.getString(
                ResourceIds.purchase_tickets_delayed_emailed_message_singular,
                operatorNames.firstOrNull().orEmpty(),
                "<br/><b>$userEmail</b>",
            )
        }
        // Parsing as HTML turns the inserted br and b tags into a line break and bold text, so the
        // email sits bold on its own line.
        return HtmlCompat.fromHtml(rawMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Chooses the info box for the refund outcome. The when covers every case of the sealed
     * RefundState and of RefundCreditType, so a new case must be handled here before this
     * compiles.
     */
    fun cancellationBanner(context: Context): InfoBoxUiModel? = when (refundState) {
        RefundState.Failed -> null
        RefundState.Pending -> InfoBoxUiModel(
            title = context.getString(ResourceIds.message_issued_url_cancel_title),
            description = context.getString(ResourceIds.message_issued_url_cancel_message),
            severity = SnackbarStyle.INFO,
        )
        is RefundState.Success -> when (refundState.refundCreditType) {
            RefundCreditType.RALDEVIO_CREDITS -> InfoBoxUiModel(
                title = context.getString(ResourceIds.purchase_cancel_raldevio_credit_title),
                description = context.getString(ResourceIds.purchase_cancel_raldevio_credit_message),
                severity = SnackbarStyle.SUCCESS,
                overrideIcon = ColorIds.successIcon,
            )
            RefundCreditType.ORIGINAL_PAYMENT_METHOD -> InfoBoxUiModel(
                title = context.getString(ResourceIds.purchase_cancel_payment_title),
                description = context.getString(ResourceIds.purchase_cancel_payment_message),
                severity = SnackbarStyle.SUCCESS,
                overrideIcon = ColorIds.successIcon,
            )
            RefundCreditType.UNKNOWN -> null
            // Voucher refunds show the voucher references as the description, built by summarize,
            // and allow copying the whole text to the clipboard.
            RefundCreditType.VOUCHER -> InfoBoxUiModel(
                title = context.getString(ResourceIds.wizard_cancellation_voucher_message),
                description = summarize(
                    context,
                    refundState.voucherReferences
                ),
                severity = SnackbarStyle.SUCCESS,
                copyToClipboardMode = InfoBoxUiModel.CopyToClipboardMode.FULL,
                overrideIcon = ColorIds.successIcon,
            )
        }
        // getText is used instead of getString so that any styling in the error message resource
        // is kept.
        RefundState.Denied -> InfoBoxUiModel(
            title = context.getString(ResourceIds.purchase_cancel_error_title),
            description = context.getText(ResourceIds.purchase_cancel_error_message),
            severity = SnackbarStyle.ERROR,
        )
        RefundState.Unknown,
        null -> null
    }

    /**
     * Example: with ticketsState null, hasAllSupplierEmailTickets false, refundState Pending and
     * isDelayed false, the result is true; switching refundState to any Success makes it false.
     */
    val isCancellable: Boolean
        get() {
            // Not cancellable while tickets are pending, once a refund succeeded,
            // when all tickets are sent by email, or when the purchase is delayed
            return ticketsState != TicketsState.PENDING &&
                !hasAllSupplierEmailTickets &&
                refundState !is RefundState.Success &&
                !isDelayed
        }
}
