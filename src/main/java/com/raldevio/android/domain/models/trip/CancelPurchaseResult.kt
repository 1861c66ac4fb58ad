/*
 * One closed type to branch on after a cancellation request or a refund quote. Amounts come with
 * their currency, cases without data are singletons, and failures carry the throwable.
 */
package com.raldevio.android.domain.models.trip

import com.raldevio.android.api.network.models.enums.RefundCreditType

/** The outcome of cancelling a purchase, or of a dry run that only prices the refund (amounts in cents). */
sealed class CancelPurchaseResult {
    /**
     * optionsIds lists every option that was priced together. creditType is the first known credit
     * type among them, as CancellationOptionsMapper sets it.
     */
    data class DryRun(
        val optionsIds: List<String>,
        val creditType: RefundCreditType,
        val refundAmount: Long,
        val currency: String,
    ) : CancelPurchaseResult()

    /** voucherReferences maps each voucher reference to the ids of the tickets it covers. */
    data class Success(
        val refundAmount: Long,
        val currency: String,
        val voucherReferences: Map<String, List<String>>,
    ) : CancelPurchaseResult()

    object Pending : CancelPurchaseResult()

    object NotRefundable : CancelPurchaseResult()

    object ContactSupport : CancelPurchaseResult()

    data class Error(val throwable: Throwable) : CancelPurchaseResult()
}
