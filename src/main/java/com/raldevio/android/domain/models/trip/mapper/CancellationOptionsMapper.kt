/*
 * Reduces the options response to one refund preview. No options means NotRefundable, options
 * lacking a usable credit type or amount mean ContactSupport, and otherwise a DryRun is built.
 */
package com.raldevio.android.domain.models.trip.mapper

import app.functions.Mapper
import app.logging.Logger
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.domain.models.trip.CancelPurchaseResult

/** Prices a dry-run cancellation: all option ids, the first known credit type and the summed refundable amount. */
class CancellationOptionsMapper(private val logger: Logger) : Mapper<CancellationOptionsResponse, CancelPurchaseResult> {
    override fun map(input: CancellationOptionsResponse): CancelPurchaseResult {
        val options = input.cancellationOptions
        if (options.isEmpty()) return CancelPurchaseResult.NotRefundable
        // UNKNOWN types are skipped, so the first known type across all options wins.
        val creditType = options.flatMap { it.creditTypes }.firstOrNull { it != RefundCreditType.UNKNOWN }
        val amounts = options.mapNotNull { it.refundedAmount }
        if (creditType == null || amounts.isEmpty()) {
            logger.warn("CancellationOptionsMapper", "No refund credit type or amount in %d options", options.size)
            return CancelPurchaseResult.ContactSupport
        }
        // Amounts are summed as plain numbers under the first amount's currency, so options of
        // 1000 and 500 give 1500.
        return CancelPurchaseResult.DryRun(options.map { it.id }, creditType, amounts.sumOf { it.amount }, amounts.first().currency)
    }
}
