/*
 * Turns a cancellation response, paired with the refund credit type that was asked for, into a
 * CancelPurchaseResult chosen by its state. Only SUCCESS carries an amount. PENDING, DENIED and
 * FAILED each get their own case, and any other state maps to ContactSupport.
 */
package com.raldevio.android.domain.models.trip.mapper

import app.functions.Mapper
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.domain.models.trip.CancelPurchaseResult

/** Maps the cancellation answer, with the refund credit type asked for, to its result. */
class CancellationMapper : Mapper<Pair<RefundCreditType?, CancellationResponse>, CancelPurchaseResult> {
    override fun map(input: Pair<RefundCreditType?, CancellationResponse>): CancelPurchaseResult {
        val (creditType, response) = input
        return when (response.cancellationState) {
            CancellationState.SUCCESS -> {
                // Credits and vouchers come back as credited amount, card refunds as refunded amount.
                val amount = (if (creditType == RefundCreditType.ORIGINAL_PAYMENT_METHOD) response.refundedAmount else response.creditedAmount)
                    ?: response.refundedAmount ?: response.creditedAmount
                // If the preferred amount is absent, the other one is used, so a card refund
                // reported only as credited still shows. With neither amount, the result is 0 with
                // an empty currency. Voucher entries with the same reference keep the last entry's
                // ticket ids.
                CancelPurchaseResult.Success(
                    amount?.amount ?: 0L,
                    amount?.currency.orEmpty(),
                    response.voucherReferences.orEmpty().associate { it.reference to it.ticketIds }
                )
            }
            CancellationState.PENDING -> CancelPurchaseResult.Pending
            CancellationState.DENIED -> CancelPurchaseResult.NotRefundable
            CancellationState.FAILED -> CancelPurchaseResult.Error(IllegalStateException("Cancellation failed"))
            else -> CancelPurchaseResult.ContactSupport
        }
    }
}
